package app.quiz.listeners

import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraTimeWarpFragment

/** The change-camera dialog's back button (kind 2): the dialog closes itself and the screen stays. */
class CloseDialogAction(val fragment: CameraTimeWarpFragment, val kind: Int) : () -> Unit {
    /**
     * The body is empty, so every kind gives the same result.
     */
    override fun invoke() {}
}
