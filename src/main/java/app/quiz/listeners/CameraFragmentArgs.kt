/*
 * Carries the nullable quiz package id to the camera screen as navigation arguments, writing and
 * reading it under the same "quizPackageId" Bundle key.
 */
package app.quiz.listeners

import android.os.Bundle
import androidx.navigation.NavArgs

data class CameraFragmentArgs(val quizPackageId: String?) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("quizPackageId", this.quizPackageId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraFragmentArgs {
            return CameraFragmentArgs(bundle.getString("quizPackageId"))
        }
    }
}
