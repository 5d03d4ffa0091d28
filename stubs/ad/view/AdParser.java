// Stand-in for the bundled ad SDK, which can't be had here: an ad-server response parser.
package ad.view;

import android.content.Context;

import java.util.ArrayList;

import loader.LoadContext;
import org.json.JSONObject;

public interface AdParser {
    ParseResult parseAd(JSONObject json, AdConfig2 config, AdRequest request, ErrorListener listener, Context context);

    ParseResult parseAdMarkup(String response, AdConfig2 config, ParseResult previous, AdRequest request, LoadContext loadContext,
            AdRequestData requestData, ArrayList list, ErrorListener listener, Context context);
}
