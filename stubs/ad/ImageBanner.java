// Stand-in for the bundled ad SDK, which can't be had here: fullscreen image banner.
package ad;

import java.util.ArrayList;

public class ImageBanner extends ad.view.AdMedia {
    public final ArrayList portrait = new ArrayList();
    public final ArrayList landscape = new ArrayList();
}
