package quiz.video

import app.config.FeatureFlags
import com.melvalia.filter.quiz.choicegames.effect.data.model.ResponseData
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeTrending
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video

class TrendingVideosLoader(
    private val owner: TrendingViewModel,
    ) {

    /**
     * Reads the trending [Video] list from remote config into the owner's trending list.
     */

    suspend fun load() {
        var data: ResponseData
        try {
            data = get().get<ResponseData>("quiz_trending_videos_v5")
        } catch (e: Exception) {
            e.printStackTrace()
            data = ResponseData()
        }

        var trendingVideos = data.trendingVideos

        // An empty list is still published, so earlier items are cleared.
        if (trendingVideos.isEmpty()) {
            owner.trendingVideos.value = emptyList()
            return
        }

        // Puts one music, math, coloring and battle video first, then the rest in their order. For
        // example, [other, battle, music, math, coloring] becomes [music, math, coloring, battle,
        // other]. A type that is absent is skipped.
        if (FeatureFlags(12).isEnabled("enable_video_position_all_effect")) {
            val videos = ArrayList<Video>()
            // 1:Music 2:Math 3:Coloring 4:Battle 5:Other
            val musicVideo = trendingVideos.firstOrNull { it.type == TypeTrending.MUSIC.resName }
            val mathVideo = trendingVideos.firstOrNull { it.type == TypeTrending.MATH.resName }
            val coloringVideo = trendingVideos.firstOrNull { it.type == TypeTrending.COLORING.resName }
            val battleVideo = trendingVideos.firstOrNull { it.type == TypeTrending.BATTLE.resName }
            videos.addAll(listOfNotNull(musicVideo, mathVideo, coloringVideo, battleVideo))

            val otherVideos = ArrayList<Video>()
            trendingVideos.forEach {
                // contains uses equals, so a copy equal to a picked video is not added again.
                if (!videos.contains(it)) otherVideos.add(it)
            }
            videos.addAll(otherVideos)
            trendingVideos = videos
        }
        owner.trendingVideos.value = trendingVideos
    }
}
