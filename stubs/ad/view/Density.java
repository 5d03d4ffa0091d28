// Stand-in for the bundled ad SDK, which can't be had here: the screen density.
package ad.view;

import android.content.res.Resources;

public final class Density {
    public static float scale = Resources.getSystem().getDisplayMetrics().density;
}
