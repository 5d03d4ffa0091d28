/*
 * Runs one of three actions on VideoViewFragment, chosen by id. Ids 0 and 1 go back, and id 2
 * shows the full_home interstitial with a VideoViewAction of id 3 passed along. Id 3, like any
 * other id, opens a camera screen for the video on the current page.
 */
package app.quiz.listeners

import app.support.safeNavigate
import app.support.showInterstitialAd
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeTrending
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.VideoViewFragment

class VideoViewAction(val fragment: VideoViewFragment, val id: Int) : Runnable {
    override fun run() {
        fun onBackClicked() {
            fragment.onBackClicked()
        }

        fun showInterstitialAd() {
            fragment.showInterstitialAd("full_home", VideoViewAction(fragment, 3))
        }

        fun onPreloadQuizItems() {
            if (fragment.getItems().isNotEmpty()) {
                // With no binding, the first item is used. If that position holds an ad slot,
                // nothing happens.
                val position = fragment.binding?.pager?.currentItem ?: 0
                val item = fragment.getItems()[position]
                if (item.isVideo) {
                    // Time-warp videos open their screen with no arguments. Other videos pass
                    // their package id, which defaults to song_2.
                    val quizPackageId = item.video?.quizPackageId ?: "song_2"
                    if (item.video?.type == TypeTrending.TIME_WARP.resName) {
                        fragment.safeNavigate(R.id.camera_time_warp_fragment, null)
                    } else {
                        fragment.safeNavigate(R.id.camera_fragment, CameraFragmentArgs(quizPackageId).toBundle())
                    }
                }
            }
        }

        when (id) {
            0, 1 -> onBackClicked()
            2 -> showInterstitialAd()
            else -> onPreloadQuizItems()
        }
    }
}
