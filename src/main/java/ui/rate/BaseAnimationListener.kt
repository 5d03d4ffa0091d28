package ui.rate

import android.view.animation.Animation

/**
 * Basic implementation of a View animation callback when running animations on a view.
 */
abstract class BaseAnimationListener : Animation.AnimationListener {
    /**
     * Repeat events are ignored, and subclasses cannot override this.
     */
    final override fun onAnimationRepeat(animation: Animation) {
    }
}
