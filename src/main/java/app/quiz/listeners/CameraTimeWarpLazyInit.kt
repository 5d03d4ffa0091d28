package app.quiz.listeners

import app.audio.SoundPlayer
import app.base.BaseFragment
import app.helper.ActivityHelper
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraTimeWarpFragment

/**
 * i 0 gives a SoundPlayer and 1 an ActivityHelper. i 2 calls updateQuestion and returns Unit. Any
 * other i gives videoId's quizPackageId.
 */
class CameraTimeWarpLazyInit(val fragment: CameraTimeWarpFragment, val i: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (i) {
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
