package ui.rate

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.sin

/** Out and back: the scale animation grows to its end value at half time and returns to the start. */
class ScaleInterpolator : Interpolator {
    /**
     * sin(π·t) is 0 at t = 0 and t = 1 and peaks at 1 when t = 0.5, so t = 0.25 gives about 0.71.
     */
    override fun getInterpolation(input: Float) = sin(PI * input).toFloat()
}
