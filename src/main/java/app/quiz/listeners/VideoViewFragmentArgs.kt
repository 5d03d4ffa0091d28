/*
 * Holds the navigation argument for a video screen and converts it to and from a Bundle under the
 * "video" key. fromBundle is the strict direction: it throws IllegalArgumentException when the key
 * is missing or maps to null.
 */
package app.quiz.listeners

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import java.io.Serializable

data class VideoViewFragmentArgs(
    val video: Video
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("video", video) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoViewFragmentArgs {
            // Setting the class loader first lets the bundle unmarshal the Video parcelable with
            // this app's classes.
            bundle.classLoader = VideoViewFragmentArgs::class.java.classLoader
            val __video : Video?
            if (bundle.containsKey("video")) {
                // Video is checked for Parcelable or Serializable before the cast, and
                // UnsupportedOperationException is thrown if it is neither.
                if (Parcelable::class.java.isAssignableFrom(Video::class.java) ||
                        Serializable::class.java.isAssignableFrom(Video::class.java)) {
                    __video = bundle.get("video") as Video?
                } else {
                    throw UnsupportedOperationException(Video::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__video == null) {
                    throw IllegalArgumentException("Argument \"video\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"video\" is missing and does not have an android:defaultValue")
            }
            return VideoViewFragmentArgs(__video)
        }
    }
}
