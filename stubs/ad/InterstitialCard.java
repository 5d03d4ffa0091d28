// Stand-in for the bundled ad SDK, which can't be had here: one card of a promo banner.
package ad;

import media.AnimationSpec;

public class InterstitialCard extends CardBanner {
    public String link;
    public AnimationSpec image;
    public boolean noTitle;
}
