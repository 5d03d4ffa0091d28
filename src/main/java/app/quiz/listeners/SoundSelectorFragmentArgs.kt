/*
 * Navigation arguments for the sound selector: an Int soundId and a non-null quizPackageId.
 * fromBundle throws IllegalArgumentException when either key is missing or quizPackageId is null.
 */
package app.quiz.listeners

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

data class SoundSelectorFragmentArgs(
    val soundId: Int,
    val quizPackageId: String,
) : NavArgs {
    fun toBundle() = bundleOf("soundId" to soundId, "quizPackageId" to quizPackageId)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SoundSelectorFragmentArgs {
            bundle.classLoader = SoundSelectorFragmentArgs::class.java.classLoader
            if (bundle.containsKey("soundId")) {
                // getInt cannot return null, and it returns 0 for a missing key, so only the key
                // check guards soundId.
                val soundId: Int = bundle.getInt("soundId")
                if (bundle.containsKey("quizPackageId")) {
                    val quizPackageId: String? = bundle.getString("quizPackageId")
                    if (quizPackageId != null) {
                        return SoundSelectorFragmentArgs(soundId, quizPackageId)
                    }
                    throw IllegalArgumentException("Argument \"quizPackageId\" is marked as non-null but was passed a null value.")
                }
                throw IllegalArgumentException("Required argument \"quizPackageId\" is missing and does not have an android:defaultValue")
            }
            throw IllegalArgumentException("Required argument \"soundId\" is missing and does not have an android:defaultValue")
        }
    }
}
