package app.quiz.listeners

import app.audio.SoundPlayer
import app.base.BaseFragment
import app.helper.ActivityHelper
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraTimeWarpFragment

/**
 * kind 0 gives a SoundPlayer and 1 an ActivityHelper. kind 2 calls updateQuestion and returns Unit. Any
 * other kind gives videoId's quizPackageId.
 */
class CameraTimeWarpLazyInit(val fragment: CameraTimeWarpFragment, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            // Each call builds a new instance, and requireContext or requireActivity throws if the
            // fragment is not attached.
            0 -> SoundPlayer(fragment.requireContext())
            1 -> ActivityHelper(fragment.requireActivity())
            2 -> {
                BaseFragment.updateQuestion(fragment)
                Unit
            }
            else -> fragment.videoId
        }
    }
}
