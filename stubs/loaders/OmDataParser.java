// Stand-in for the bundled ad SDK, which can't be had here: open-measurement data; with no OM SDK the data given is kept.
package loaders;

import android.content.Context;

import org.json.JSONObject;

import ad.view.AdRequest;
import ad.view.ParsedData;

public class OmDataParser {
    public OmDataParser(AdRequest request, String url, boolean merge, Context context) {
    }

    public ParsedData parse(ParsedData data, JSONObject json) {
        return data;
    }
}
