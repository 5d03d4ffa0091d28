package app.quiz.listeners

import app.support.FragmentUtilsKt
import app.ui.CameraScreenBinding
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraTimeWarpFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.PreviewRecordedVideo
import v4.BaseFragment

/**
 * mode decides which fragment subtype fragment is cast to. A mode paired with the wrong fragment
 * throws ClassCastException.
 */
class CameraRewardAction(private val fragment: BaseFragment, private val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                val receiver = fragment as CameraFragment
                // Modes 0, 2 and 3 all show the same "reward_watermark" placement and differ only
                // in the action passed.
                FragmentUtilsKt.showAdWithProgress(receiver, "reward_watermark", CameraFragmentAction(receiver, 2))
            }

            1 -> {
                val receiver = fragment as CameraFragment
                // The binding cast is nullable, so a null binding makes mode 1 do nothing.
                val binding = receiver.binding as CameraScreenBinding?
                binding?.camera?.f()
            }

            2 -> {
                val receiver = fragment as CameraTimeWarpFragment
                FragmentUtilsKt.showAdWithProgress(receiver, "reward_watermark", TimeWarpAction(receiver, 2))
            }

            else -> {
                val receiver = fragment as PreviewRecordedVideo
                FragmentUtilsKt.showAdWithProgress(receiver, "reward_watermark", PreviewVideoAction(receiver, 3))
            }
        }
    }
}
