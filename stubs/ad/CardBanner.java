// Stand-in for the bundled ad SDK, which can't be had here: promo banner (cards or video).
package ad;

import java.util.ArrayList;

import ad.view.AdMedia;
import ad.view.VastCreative;
import media.AnimationSpec;

public class CardBanner extends AdMedia {
    public final CardStyle style = new CardStyle();
    public int styleId;
    public boolean closeOnClick, videoRequired, videoAllowClose, showCloseButton, progressVisible, progressEnabled, allowSkip;
    public final ArrayList cards = new ArrayList();
    public VastCreative video;
    public float videoAllowCloseDelay, closeDelay;
    public AdMedia endCard;
    public AnimationSpec adIcon;
    public String adIconClickLink, title, subtitle, imageUrl;
    public LoadState loadState;
    public int titleColor, ctaColor, ctaTextColor, ctaBackground;
}
