/*
 * Runs the watermark reward for one of three camera screens, and the camera's back actions.
 * CameraRewardAction casts its fragment by mode and asks for the "reward_watermark" rewarded ad
 * with that screen's follow-up action. CameraActionRunnable sends both back kinds to the same
 * handler.
 */
package app.quiz.listeners

import androidx.fragment.app.Fragment
import app.support.showAdWithProgress
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraTimeWarpFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.PreviewRecordedVideo

/** CameraRewardAction.kt's app kinds: the watermark's rewarded ad on the camera (0), time-warp camera (2), preview (3). */
class CameraRewardAction(private val fragment: Fragment, private val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                val receiver = fragment as CameraFragment
                receiver.showAdWithProgress("reward_watermark", CameraFragmentAction(receiver, 2))
            }

            2 -> {
                val receiver = fragment as CameraTimeWarpFragment
                receiver.showAdWithProgress("reward_watermark", CameraTimeWarpAction(receiver, 2))
            }

            else -> {
                // Any mode other than 0 and 2 lands here, so the fragment must then be a
                // PreviewRecordedVideo or the cast throws.
                val receiver = fragment as PreviewRecordedVideo
                receiver.showAdWithProgress("reward_watermark", PreviewRecordedVideoAction(receiver, 3))
            }
        }
    }
}

/** CameraActionRunnable.kt's app kinds: the camera's back (0) and toolbar back (1). */
class CameraActionRunnable(private val fragment: CameraFragment, private val type: Int) : Runnable{
    override fun run() {
        // Types 1 and 0 do the same thing; any other type does nothing.
        when(type){
            1 -> CameraFragment.onBackClicked(fragment)
            0 -> CameraFragment.onBackClicked(fragment)
        }
    }
}
