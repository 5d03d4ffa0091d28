/*
 * Navigation arguments for the recorded-video preview screen, converted to and from a Bundle under
 * fixed string keys. previewPath is required, and the other four fields fall back to null or false
 * when their key is absent. toBundle writes every key, so fromBundle on its output gives back an
 * equal instance. hashCode covers all five properties, so it agrees with the generated equals.
 */
package app.quiz.listeners

import android.os.Bundle
import androidx.navigation.NavArgs

data class PreviewRecordedVideoArgs(
    val previewPath: String,
    val quizPackageId: String? = null,
    val trackingSuffix: String? = null,
    val fromMyVideo: Boolean = false,
    val isRewardGranted: Boolean = false,
) : NavArgs {
    /**
     * Null strings are stored too, so the keys exist and fromBundle reads null back instead of
     * taking the default.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("previewPath", previewPath)
        putBoolean("fromMyVideo", fromMyVideo)
        putString("quizPackageId", quizPackageId)
        putString("trackingSuffix", trackingSuffix)
        putBoolean("isRewardGranted", isRewardGranted)
    }

    // Hashes and prints the fields in argument order, not in constructor order.
    override fun hashCode(): Int {
        var result = previewPath.hashCode()
        // Each step multiplies by 31 and adds the next field; a true boolean adds 1 and a null
        // string adds 0.
        result = result * 31 + if (fromMyVideo) 1 else 0
        result = result * 31 + (quizPackageId?.hashCode() ?: 0)
        result = result * 31 + (trackingSuffix?.hashCode() ?: 0)
        result = result * 31 + if (isRewardGranted) 1 else 0
        return result
    }

    override fun toString(): String =
        "PreviewRecordedVideoArgs(previewPath=$previewPath, fromMyVideo=$fromMyVideo, quizPackageId=$quizPackageId, trackingSuffix=$trackingSuffix, isRewardGranted=$isRewardGranted)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreviewRecordedVideoArgs {
            bundle.classLoader = PreviewRecordedVideoArgs::class.java.classLoader
            // A missing key and a key holding null throw IllegalArgumentException with different
            // messages.
            val previewPath: String? = if (bundle.containsKey("previewPath")) {
                bundle.getString("previewPath")
            } else {
                throw IllegalArgumentException("Required argument \"previewPath\" is missing and does not have an android:defaultValue")
            }
            if (previewPath == null) {
                throw IllegalArgumentException("Argument \"previewPath\" is marked as non-null but was passed a null value.")
            }
            val fromMyVideo: Boolean = if (bundle.containsKey("fromMyVideo")) {
                bundle.getBoolean("fromMyVideo")
            } else {
                false
            }
            val quizPackageId: String? = if (bundle.containsKey("quizPackageId")) {
                bundle.getString("quizPackageId")
            } else {
                null
            }
            val trackingSuffix: String? = if (bundle.containsKey("trackingSuffix")) {
                bundle.getString("trackingSuffix")
            } else {
                null
            }
            // The constructor order is previewPath, quizPackageId, trackingSuffix, fromMyVideo,
            // isRewardGranted, so the positional arguments follow that order and not the order the
            // bundle was read in.
            return PreviewRecordedVideoArgs(
                previewPath,
                quizPackageId,
                trackingSuffix,
                fromMyVideo,
                if (bundle.containsKey("isRewardGranted")) {
                    bundle.getBoolean("isRewardGranted")
                } else {
                    false
                },
            )
        }
    }
}
