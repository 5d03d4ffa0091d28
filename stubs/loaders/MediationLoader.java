// Stand-in for the bundled ad SDK, which can't be had here: mediation sections; no mediation network is here, so none is read.
package loaders;

import android.content.Context;

import org.json.JSONObject;

import ad.view.AdConfig2;
import ad.view.AdRequest;
import ad.view.ErrorListener;
import mediation.MediationResult;

public class MediationLoader {
    public static MediationLoader create(Object parser, AdConfig2 config, AdRequest request, Context context) {
        return new MediationLoader();
    }

    public MediationResult parse(JSONObject json, ErrorListener listener) {
        return null;
    }
}
