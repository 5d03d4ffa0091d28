// Stand-in for the bundled ad SDK, which can't be had here: image companion banner.
package ad.view;

import java.util.ArrayList;

public class MediaWrapper extends AdMedia {
    public final ArrayList images = new ArrayList();
}
