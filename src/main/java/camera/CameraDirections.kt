package camera

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import app.quiz.listeners.SoundSelectorFragmentArgs
import com.melvalia.filter.quiz.choicegames.effect.R

/**
 * This is only a second name for the listeners package's CameraFragmentArgs.
 */
typealias CameraFragmentArgs = app.quiz.listeners.CameraFragmentArgs

/** From the camera to the quiz packs, on the tab of the current package's type. */
data class SelectQuizArgs(val tabName: String) : NavDirections {
    override val actionId get() = R.id.quizFiltersFragment
    /**
     * The key must stay "tabName", the one QuizFiltersFragmentArgs.fromBundle reads.
     */
    override val arguments get() = bundleOf("tabName" to tabName)
}

/** From the camera to the sound selector, with the chosen sound (-1: none) and the package. */
data class SoundArgs(val soundId: Int, val quizPackageId: String) : NavDirections {
    override val actionId get() = R.id.sound_selector_fragment
    /**
     * The keys come from SoundSelectorFragmentArgs.toBundle, so they match that class.
     */
    override val arguments get() = SoundSelectorFragmentArgs(soundId, quizPackageId).toBundle()
}
