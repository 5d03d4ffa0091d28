package o4

import android.view.View
import android.view.animation.Animation

/** Ends a paint bucket's pour (slid in from [side]: 0 top, 1 right, 2 left, 3 bottom): a used bucket leaves. */
class BucketAnimationListener(private val brush: View, private val side: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // INVISIBLE, not GONE: the bucket keeps its space, so the layout around it does not shift.
        brush.visibility = View.INVISIBLE
    }
}
