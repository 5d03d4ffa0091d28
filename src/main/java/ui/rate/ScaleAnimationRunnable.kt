/*
 * A Runnable that scales its view from 1.0 to 1.5 around its centre over 500 ms, using
 * ScaleInterpolator. A SelectionAnimationListener is attached so the view is marked selected while
 * the animation runs. Both type branches build the same animation and differ only in the type
 * passed on to the listener.
 */
package ui.rate

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

class ScaleAnimationRunnable(view: View, type: Int) : Runnable {
    @JvmField
    val type: Int = type

    @JvmField
    val durationMillis: Int = 500

    @JvmField
    val view: View

    override fun run() {
        when (type) {
            0 -> {
                // Pivots at 0.5 relative to the view itself, so it grows from the centre; with
                // fillAfter left at its default, the view returns to its normal size when the
                // animation ends.
                val scaleAnimation: ScaleAnimation =
                    ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                scaleAnimation.setInterpolator(ScaleInterpolator())
                scaleAnimation.setDuration(durationMillis.toLong())
                scaleAnimation.setAnimationListener(SelectionAnimationListener(view, 0))
                view.startAnimation(scaleAnimation)
                return
            }
            else -> {
                val scaleAnimation2: ScaleAnimation =
                    ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                scaleAnimation2.setInterpolator(ScaleInterpolator())
                scaleAnimation2.setDuration(durationMillis.toLong())
                scaleAnimation2.setAnimationListener(SelectionAnimationListener(view, 1))
                view.startAnimation(scaleAnimation2)
                return
            }
        }
    }

    init {
        this.view = view
    }
}
