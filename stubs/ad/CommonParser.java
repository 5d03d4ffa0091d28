// Stand-in for the bundled ad SDK, which can't be had here: the parser of the fields all ads share; here only the id.
package ad;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import ad.view.AdConfig2;
import ad.view.AdRequest;
import ad.view.ErrorListener;
import stats.TrackingParser;

public class CommonParser {
    public final Object shoppableParser;

    CommonParser(TrackingParser shoppableParser) {
        this.shoppableParser = shoppableParser;
    }

    public static CommonParser create(AdConfig2 config, AdRequest request, Context context) {
        return new CommonParser(new TrackingParser(config, request, context));
    }

    public void parseCommon(JSONObject json, AdBase ad) {
        ad.placementId = json.optString("id", ad.placementId);
    }

    public static String parseSource(JSONObject json, ErrorListener listener) {
        return json.optString("source", null);
    }

    /** Puts the MRAID script in front of the markup; null when there is no markup. */
    public static String wrapMraid(String mraid, String html) {
        return TextUtils.isEmpty(html) ? null : "<script>" + mraid + "</script>" + html;
    }
}
