// Stand-in for the bundled ad SDK, which can't be had here: reads one image entry (imageLink, width, height).
package images;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import ad.ErrorReport;
import ad.view.AdConfig2;
import ad.view.AdRequest;
import media.AnimationSpec;

public class ImageParser {
    public final AdConfig2 config;
    public final Context context;
    public boolean reportErrors = true;

    public ImageParser(AdConfig2 config, AdRequest request, Context context) {
        this.config = config;
        this.context = context;
    }

    public AnimationSpec parseImage(String placementId, JSONObject json) {
        String url = json.optString("imageLink");
        if (TextUtils.isEmpty(url)) {
            reportError("Image has no imageLink", placementId);
            return null;
        }
        AnimationSpec image = new AnimationSpec(url);
        image.width = json.optInt("width");
        image.height = json.optInt("height");
        return image;
    }

    public void reportError(String message, String placementId) {
        if (!reportErrors) return;
        ErrorReport report = new ErrorReport("Required field");
        report.message = message;
        report.details = placementId;
        report.adId = config.adId != null ? config.adId : config.defaultAdId;
        report.send(context);
    }
}
