package swipe

import com.melvalia.filter.quiz.choicegames.camera.module.widget.EmojiFilterView
import com.melvalia.filter.quiz.choicegames.camera.module.widget.LogoFilterView

/** Hands one tilt value to a swipe filter on its thread: kind 2 the emoji view, 3 the logo view. */
class SwipeProgressRunnable(private val kind: Int, private val progress: Float?, private val view: Any) : Runnable {
    /**
     * Any kind other than 2 takes the logo branch, and a mismatched view throws
     * ClassCastException. progress is passed on even when null.
     */
    override fun run() = when (kind) {
        2 -> EmojiFilterView.applySwipeProgress(progress, view as EmojiFilterView)
        else -> LogoFilterView.applySwipeProgress(progress, view as LogoFilterView)
    }
}
