/*
 * Function object that returns a value for the share screen chosen by type: a VideoPlayerManager,
 * the result of hiding the progress and preview views, the view model's quiz package id, a
 * VideoAdapter, or the video path.
 */
package app.quiz.listeners

import app.audio.VideoPlayerManager
import app.collect.hideView
import app.media.list.VideoAdapter
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.ShareVideoFragment

class ShareVideoLazyProvider(private val fragment: ShareVideoFragment, private val type: Int): () -> Any{
    override fun invoke(): Any {
        return when (this.type) {
            0 -> VideoPlayerManager(fragment.requireContext())
            1 -> { fragment.binding.progressBar.hideView();
                fragment.binding.ivPreview.hideView(); }
            2 -> fragment.shareViewModel.value.quizPackageId
            // Delete taps in the adapter are routed to the fragment's onDeleteClick.
            3 -> VideoAdapter { video -> fragment.onDeleteClick(video) }
            else -> fragment.shareViewModel.value.videoPath
        }
    }
}
