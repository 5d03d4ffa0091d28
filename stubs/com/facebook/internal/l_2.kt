// Stand-in for a shrunk helper class bundled under the Facebook SDK's package: the camera
// arguments' reader (CameraFragmentArgs.fromBundle).
package com.facebook.internal

import android.os.Bundle
import app.quiz.listeners.CameraFragmentArgs

object l_2 {
    @JvmStatic
    fun h(bundle: Bundle) = CameraFragmentArgs(bundle.getString("quizPackageId"))
}
