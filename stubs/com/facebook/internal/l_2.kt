// Stand-in for a shrunk helper class bundled under the Facebook SDK's package: the camera
// arguments' reader (CameraFragmentArgs.fromBundle) and the two-button text dialog's factory
// (HelpDialog).
package com.facebook.internal

import android.os.Bundle
import app.fragment.HelpDialog
import app.quiz.listeners.CameraFragmentArgs
import com.melvalia.filter.quiz.choicegames.effect.data.model.ContentTextDialog

object l_2 {
    @JvmStatic
    fun h(bundle: Bundle) = CameraFragmentArgs(bundle.getString("quizPackageId"))

    @JvmStatic
    fun n(content: ContentTextDialog, positive: () -> Any?, negative: () -> Any?) =
        HelpDialog.newInstance(content, { positive() }, { negative() })
}
