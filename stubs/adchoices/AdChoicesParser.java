// Stand-in for the bundled ad SDK, which can't be had here: AdChoices data; none is read here.
package adchoices;

import android.content.Context;

import org.json.JSONObject;

import ad.view.ParsedData;

public final class AdChoicesParser {
    public static ParsedData parse(JSONObject json, Object parent, Object context, int slotId, boolean logErrors, Context appContext) {
        return null;
    }
}
