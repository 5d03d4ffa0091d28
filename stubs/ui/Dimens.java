// Stand-in for the bundled ad SDK, which can't be had here: dimension conversion.
package ui;

import android.content.Context;
import android.util.TypedValue;

public final class Dimens {
    public static float dimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
