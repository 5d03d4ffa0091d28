// Stand-in for the bundled ad SDK, which can't be had here: AdChoices sheet callbacks.
package ad.view;

import ad.banner.Banner;

public interface AdActionListener {
    void onBannerRemoved(Banner banner);
}
