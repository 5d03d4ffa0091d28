/*
 * Updates VideoViewFragment's controls whenever the pager selects a page. Video pages show the
 * toolbar and try-now button, and ad pages hide them. The native ad view is shown only on a video
 * page, and only when the ads provider is ready and its native_trending placement is enabled.
 */
package app.quiz.listeners

import android.view.View
import androidx.viewpager2.widget.ViewPager2

import app.ads.AdConfig
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.VideoViewFragment

class VideoPageChangeListener(val videoViewFragment: VideoViewFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // position must be within getItems(), the list that the adapter's list is copied from.
        val video = videoViewFragment.getItems()[position]
        videoViewFragment.binding!!.toolbar.visibility =
            if (video.isVideo) View.VISIBLE else View.GONE
        videoViewFragment.binding!!.btnTryNow.visibility =
            if (video.isVideo) View.VISIBLE else View.GONE
        val nativeAdView = videoViewFragment.binding!!.nativeAdView
        nativeAdView.visibility = if (video.isVideo) {
            val adsProvider = androidx.work.a_2.e(videoViewFragment.requireActivity())
            val nativeConfig = if (adsProvider.isReady()) {
                adsProvider.getConfig()?.placements?.get("native_trending") as AdConfig?
            } else {
                null
            }
            if (nativeConfig?.enabled == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.GONE
        }
    }
}
