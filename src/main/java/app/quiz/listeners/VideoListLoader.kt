/*
 * Takes a newly loaded video list for VideoViewFragment and rebuilds the fragment's items, with
 * optional native ad slots between videos. It then submits a copy to the pager adapter and moves
 * the pager to the fragment's current video. When the adapter is null it returns early and changes
 * nothing.
 */
package app.quiz.listeners

import app.ads.AdConfig
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoAds
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.VideoViewFragment

class VideoListLoader(val fragment: VideoViewFragment) : suspend (List<Video>) -> Unit {

    override suspend fun invoke(videos: List<Video>) {
        val adapter = fragment.pagerAdapter ?: return
        fragment.getItems().clear()
        fragment.getItems().addAll(if (videos.isEmpty()) {
            mutableListOf()
        } else {
            val videoAds = mutableListOf<VideoAds>()
            // With native enabled, every video is wrapped and no ad slots are added.
            if (fragment.isNativeEnabled()) {
                videos.mapTo(videoAds) { video ->
                    VideoAds(
                        video,
                        null
                    )
                }
            } else {
                val adsProvider = fragment.activity?.let { androidx.work.a_2.e(it) }
                val nativeListEnabled = adsProvider != null && adsProvider.isReady() &&
                    (adsProvider.getConfig()?.placements?.get("native_list") as AdConfig?)?.enabled == true
                val selectedIndex = videos.indexOf(fragment.video)
                // When fragment.video is not in the list, no items are added, so the adapter gets
                // an empty list.
                if (selectedIndex != -1) {
                    var i2 = 0
                    while (i2 < selectedIndex) {
                        // Before the selected video, a slot goes ahead of each index an even
                        // distance from it. With selectedIndex 4, slots come before videos 0 and
                        // 2.
                        if ((selectedIndex - i2) % 2 == 0 && nativeListEnabled) {
                            videoAds.add(VideoAds(null, "native_list"))
                        }
                        videoAds.add(VideoAds(videos[i2], null))
                        i2++
                    }
                    for (i2 in selectedIndex until videos.size) {
                        // From the selected video on, slots go before index selectedIndex+1 and
                        // every second index after it. With selectedIndex 4, slots come before 5,
                        // 7, 9 and so on.
                        if ((i2 == selectedIndex + 1 || (i2 - selectedIndex + 1) % 2 == 0) && nativeListEnabled) {
                            videoAds.add(VideoAds(null, "native_list"))
                        }
                        videoAds.add(VideoAds(videos[i2], null))
                    }
                }
            }
            videoAds
        })
        adapter.submitList(fragment.getItems().toMutableList())
        var position = -1
        // Ad slots are skipped, and the last item that matches by id or by URL wins.
        fragment.getItems().forEachIndexed { index, videoAds ->
            if (videoAds.isVideo && (videoAds.video?.id == fragment.video.id || videoAds.video?.videoUrl() == fragment.video.videoUrl())) {
                position = index
            }
        }
        if (position != -1) {
            fragment.binding!!.pager.setCurrentItem(position, false)
        }
    }
}
