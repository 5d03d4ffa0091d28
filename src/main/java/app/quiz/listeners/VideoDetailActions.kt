package app.quiz.listeners

import android.view.View
import app.audio.VideoPlayerManager

/** VideoDetailFragment's player callbacks: 0 builds its player manager, 1 (player ready) hides the loading. */
class VideoDetailAction(private val fragment: VideoDetailFragment, private val id: Int) : () -> Any? {
    /**
     * Id 0 returns the manager; any other id hides the progress bar, returning Unit, or null when
     * the view is gone.
     */
    override fun invoke(): Any? = when (id) {
        0 -> VideoPlayerManager(fragment.requireContext())
        else -> fragment.view?.let { fragment.binding.progressBar.visibility = View.GONE }
    }
}

/** A video that can't play (url, error code, message): the loading goes, and the page stays to swipe on. */
class PlayerErrorAction(private val fragment: VideoDetailFragment, private val id: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(url: Any?, code: Any?, message: Any?) {
        // The binding is read only while the view exists.
        if (fragment.view != null) fragment.binding.progressBar.visibility = View.GONE
    }
}
