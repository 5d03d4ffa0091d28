/*
 * Receives the SDK's rewarded ad load result for an AdmobRewardedAd and writes it back to the
 * owner. A failure clears the cached ad, sends the message to the owner's stored callback and then
 * reports to the block manager. A success caches the ad with a revenue logger before handing the
 * owner to that callback.
 */
package ads.admob

import android.app.Activity
import app.ads2.AdBlockManager
import app.ads2.analytics.AdAnalytics
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdmobRewardedLoadCallback(
    private val owner: AdmobRewardedAd,
    private val activity: Activity
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        owner.rewardedAd = null
        owner.callback?.onRewardedFailed(loadAdError.message)
        AdBlockManager.instance?.reportLoadFailure(owner.unitId, loadAdError)
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        // Caching first lets code in onRewardedLoaded find the ad on the owner.
        owner.rewardedAd = rewardedAd
        rewardedAd.setOnPaidEventListener {
            AdAnalytics.logAdRevenue(
                context = activity,
                adValue = it,
                responseInfo = rewardedAd.responseInfo
            )
        }

        owner.callback?.onRewardedLoaded(owner)
    }
}
