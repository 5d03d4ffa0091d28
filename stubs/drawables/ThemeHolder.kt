// Stand-in for AndroidX ResourcesCompat's per-thread TypedValue cache.
package drawables

import android.util.TypedValue

object ThemeHolder { @JvmField val typedValues = ThreadLocal<TypedValue>() }
