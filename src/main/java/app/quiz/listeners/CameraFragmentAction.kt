package app.quiz.listeners

import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment

/** The camera screen's step after a rewarded ad: mode 2 (the "reward_watermark" reward) takes the watermark off. */
class CameraFragmentAction(private val fragment: CameraFragment, private val mode: Int) : Runnable {
    override fun run() {
        // Any other mode does nothing.
        if (mode == 2) fragment.setWatermarkHidden(true)
    }
}
