package app.ui2

import android.view.View
import androidx.fragment.app.Fragment
import app.collect.BannerData
import app.media.list.QuizPackageViewHolder
import app.media.list.VideoViewHolder
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video

/**
 * The app's branches (types 0 to 2) of the merged ActionClickListener.kt: toolbar back, and a tap
 * on a quiz-package or video row.
 */
class ActionClickListener(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any type other than 0, 1 or 2 makes the tap do nothing.
        when (type) {
            0 -> {
                // Back: the listener when there is one, else the main graph goes up.
                val listener = target as Runnable?
                val fragment = extra as Fragment

                // extra is cast before this check, so it must be a Fragment even when a listener
                // is given.
                if (listener != null) {
                    listener.run()
                } else {
                    // requireActivity throws if the fragment is no longer attached when the tap
                    // arrives.
                    BannerData.findNavController(fragment.requireActivity()).navigateUp()
                }
            }
            // For types 1 and 2, target must be the holder and extra the row's item, or the cast
            // throws.
            1 -> (target as QuizPackageViewHolder).onItemClick.invoke(extra as QuizPackage)
            2 -> (target as VideoViewHolder).onItemClicked.invoke(extra as Video)
        }
    }
}
