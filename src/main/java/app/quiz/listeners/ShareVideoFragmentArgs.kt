/*
 * Navigation arguments for the share screen, made of two required non-null strings. toBundle
 * stores them under "videoPath" and "quizPackageId". fromBundle reads them back and throws
 * IllegalArgumentException if either key is absent or holds null.
 */
package app.quiz.listeners

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

data class ShareVideoFragmentArgs(
    val videoPath: String,
    val quizPackageId: String,
) : NavArgs {
    fun toBundle() = bundleOf("videoPath" to videoPath, "quizPackageId" to quizPackageId)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareVideoFragmentArgs {
            bundle.classLoader = ShareVideoFragmentArgs::class.java.classLoader
            // videoPath is checked first, so a bundle missing both keys reports only the videoPath
            // error.
            val videoPath: String? = if (bundle.containsKey("videoPath")) {
                bundle.getString("videoPath")
            } else {
                throw IllegalArgumentException("Required argument \"videoPath\" is missing and does not have an android:defaultValue")
            }
            if (videoPath == null) {
                throw IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.")
            } else {
                // quizPackageId is read only after videoPath has passed both its presence and its
                // null check.
                if (bundle.containsKey("quizPackageId")) {
                    val quizPackageId: String? = bundle.getString("quizPackageId")
                    if (quizPackageId != null) {
                        return ShareVideoFragmentArgs(videoPath, quizPackageId)
                    } else {
                        throw IllegalArgumentException("Argument \"quizPackageId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"quizPackageId\" is missing and does not have an android:defaultValue")
                }
            }
        }
    }
}
