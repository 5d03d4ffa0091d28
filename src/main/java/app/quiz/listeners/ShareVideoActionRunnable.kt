/*
 * Runnable for ShareVideoFragment. Actions 0 and 1 both show the "full_share" interstitial, and
 * any other action navigates back to the camera screen.
 */
package app.quiz.listeners

import app.support.navigateBackTo
import app.support.showInterstitialAd
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.ShareVideoFragment

class ShareVideoActionRunnable(private val fragment: ShareVideoFragment, private val action: Int) : Runnable {
    override fun run() {
        val requestCode = ShareVideoFragment.requestCode
        when (action) {
            // The ad call is handed a new runnable with action 2, which is the navigate-back
            // branch below.
            0 -> fragment.showInterstitialAd("full_share", ShareVideoActionRunnable(fragment, 2))
            1 -> {
                fragment.showInterstitialAd("full_share", ShareVideoActionRunnable(fragment, 2))
            }
            else -> {
                // Destination ids differ for the "timewarp" package.
                if(fragment.quizPackageId == "timewarp"){
                    navigateBackTo(fragment, R.id.camera_time_warp_fragment)
                }else{
                    navigateBackTo(fragment, R.id.camera_fragment)
                }
            }
        }
    }
}
