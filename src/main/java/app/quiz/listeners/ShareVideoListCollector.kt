/*
 * Applies a collected video list to the share screen after a 300 ms pause. The recommend progress
 * bar shows only while the list is empty, and the show-more label only when it is not.
 */
package app.quiz.listeners

import android.view.View
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.ShareVideoFragment

class ShareVideoListCollector(private val fragment: ShareVideoFragment){
    suspend fun collect(videos: List<Video>) {
        // delay suspends, so cancellation during the pause leaves the views and the adapter
        // untouched.
        kotlinx.coroutines.delay(300)
        fragment.binding.progressBarRecommend.visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
        fragment.binding.tvShowMore.visibility = if (videos.isNotEmpty()) View.VISIBLE else View.GONE
        val requestCode = ShareVideoFragment.requestCode
        fragment.previewAdapter.value.submitList(videos)
    }
}
