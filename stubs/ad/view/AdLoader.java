// Stand-in for the bundled myTarget SDK's ad loader (shrunk name), which can't be had here.
package ad.view;

import ads.BaseAdLoader;
import ads.InterstitialAdResult;
import config.AdConfig;

public class AdLoader extends BaseAdLoader {
    public AdLoader(AdConfig config, InterstitialAdResult response, AdRequestParams params) {
    }
}
