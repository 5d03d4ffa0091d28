/*
 * Finishes a rewarded ad request once its placement load calls back. The slots are cast, in order,
 * to the loading dialog, ads manager, placement key, activity and reward listener that
 * showAdWithProgress passes. The dialog closes first; then the ad shows if ready, or the listener
 * gets the not-ready message.
 */
package app.dispatch2

import android.app.Activity
import android.app.ProgressDialog
import app.ads2.AdsManager
import app.ads2.RewardListener
import com.melvalia.filter.quiz.choicegames.effect.R

/** The app's branch (type 9) of the merged DispatchRunnable.kt: the rewarded ad after its load. */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val type: Int
) : Runnable {
    override fun run() {
        val progressDialog = first as ProgressDialog
        val management = second as AdsManager
        val rewardKey = third as String
        val activity = fourth as Activity
        val rewardListener = fifth as RewardListener
        progressDialog.dismiss()
        if (management.isRewardedReady(rewardKey)) {
            management.showRewardedAd(activity, rewardKey, rewardListener)
        } else {
            rewardListener.onFailure(activity.getString(R.string.reward_ad_not_ready))
        }
    }
}
