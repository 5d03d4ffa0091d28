// Stand-in for the bundled ad SDK, which can't be had here: base of its response parsers.
package common;

import java.util.ArrayList;

import org.json.JSONObject;

import ad.view.AdRequestData;
import ad.view.ErrorListener;
import loader.LoadContext;

public abstract class BaseParser {
    /** The response as JSON, or null when it is none. */
    public static JSONObject parseJson(String response, LoadContext context, AdRequestData data, ArrayList list, ErrorListener listener) {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            return null;
        }
    }
}
