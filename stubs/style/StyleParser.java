// Stand-in for the bundled ad SDK, which can't be had here: reads a colour such as "#RRGGBB".
package style;

import android.graphics.Color;

import org.json.JSONObject;

public final class StyleParser {
    public static int optColor(JSONObject json, String key, int fallback) {
        try {
            return json.has(key) ? Color.parseColor(json.getString(key)) : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }
}
