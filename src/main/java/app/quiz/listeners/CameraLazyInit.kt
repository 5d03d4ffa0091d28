/*
 * Produces one value per call for a CameraFragment, picked by mode; any mode other than 0, 1 or 2
 * yields a new FaceEffectManager.
 */
package app.quiz.listeners

import app.audio.SoundPlayer
import app.face.FaceEffectManager
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment
import v4.BaseFragment

class CameraLazyInit(private val fragment: CameraFragment, private val mode: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> SoundPlayer(fragment.requireContext())
            1 -> {
                BaseFragment.finishFragment(fragment)
                Unit
            }
            // A null quizPackageId falls back to the fixed id "song_2".
            2 -> (fragment.args.value as CameraFragmentArgs).quizPackageId ?: "song_2"
            else -> FaceEffectManager(fragment.requireContext())
        }
    }
}
