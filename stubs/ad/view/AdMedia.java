// Stand-in for the bundled ad SDK, which can't be had here: base of its parsed banners.
package ad.view;

import config.SharedConfig;
import media.AnimationSpec;

public class AdMedia extends ad.AdBase {
    public String id, tag;
    public boolean reportErrors = true, allowBackButton;
    public float allowCloseDelay;
    public AnimationSpec closeIcon;
    public final SharedConfig stats = SharedConfig.getInstance();
    public Object extras;
}
