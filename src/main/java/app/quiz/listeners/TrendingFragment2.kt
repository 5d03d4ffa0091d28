package app.quiz.listeners

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.action.DispatchLambda
import app.media.list.VideoAdapter
import app.support.collectFlowWithLifecycle
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeTrending
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import quiz.video.TrendingViewModel

/**
 * One trending tab's page (TrendingPagerAdapter kind 1): a grid of the trending videos of the type
 * named by "type_trending". A tap goes through DispatchLambda case 16 to the preview pager.
 */
class TrendingFragment2 : Fragment(R.layout.fragment_trending_page) {
    private val viewModel: TrendingViewModel by activityViewModel()
    /**
     * A missing argument shows every video, just as the All tab does.
     */
    private val type by lazy { arguments?.getString("type_trending") ?: TypeTrending.ALL.resName }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = VideoAdapter(DispatchLambda(this, 16))
        (view as RecyclerView).adapter = adapter
        // Each emission filters the full list again, so every tab follows the shared activity view
        // model.
        collectFlowWithLifecycle(viewModel.trendingVideos) { adapter.submitList(ofType(it, type)) }
    }

    /**
     * Filtering compares the video's type with the tab's resName string exactly.
     */
    companion object {
        /** The "All Effects" tab holds every video; another tab those of its type. */
        fun ofType(videos: List<Video>, type: String) =
            if (type == TypeTrending.ALL.resName) videos else videos.filter { it.type == type }
    }
}

/**
 * Both names refer to the same class.
 */
typealias TrendingFragment = TrendingFragment2
