// Stand-in for the bundled ad SDK, which can't be had here: the view that holds a banner ad.
package ad.interstitial;

import android.content.Context;
import android.widget.FrameLayout;

public class AdContainerView extends FrameLayout {
    public AdContainerView(Context context) {
        super(context);
    }

    public void handleLoadResult(ads.StandardAdResult result, ads.AdLoadError error, config.AdConfig config) {
    }
}
