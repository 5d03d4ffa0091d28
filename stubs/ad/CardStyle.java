// Stand-in for the bundled ad SDK, which can't be had here: colours of a promo banner.
package ad;

import media.AnimationSpec;

public class CardStyle {
    public int ctaButtonColor, ctaButtonTouchColor, ctaButtonTextColor, backgroundColor, textColor, titleTextColor,
            domainTextColor, progressBarColor, barColor;
    public float barOverlayAlpha;
    public AnimationSpec storeIcon;
}
