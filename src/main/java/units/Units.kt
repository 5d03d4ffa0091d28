package units

import android.content.res.Resources

/** Density-independent pixels to pixels. */
fun Float.toPx(): Float = this * Resources.getSystem().displayMetrics.density
