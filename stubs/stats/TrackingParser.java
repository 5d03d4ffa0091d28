// Stand-in for the bundled ad SDK, which can't be had here: reads tracking stats ({"type", "url"} entries of "statistics").
package stats;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.view.AdConfig2;
import ad.view.AdRequest;
import ad.view.ServiceStat;
import config.SharedConfig;

public class TrackingParser {
    public int type;

    public TrackingParser(AdConfig2 config, AdRequest request, Context context) {
    }

    public ServiceStat parseStat(JSONObject json, float duration) {
        String type = json.optString("type"), url = json.optString("url");
        return type.isEmpty() || url.isEmpty() ? null : new ServiceStat(type, url);
    }

    public void parseStats(SharedConfig stats, JSONObject json, String id, float duration) {
        JSONArray list = json.optJSONArray("statistics");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            ServiceStat stat = item == null ? null : parseStat(item, duration);
            if (stat != null) stats.stats.add(stat);
        }
    }
}
