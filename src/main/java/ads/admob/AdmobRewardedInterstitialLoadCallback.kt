/*
 * Receives the SDK's rewarded interstitial load result for an AdmobRewardedInterstitialRequest.
 * Unlike the other load callbacks, the caller's callback is passed in here instead of being read
 * from the owner. A failure sends the message to that callback and the error to the block manager.
 * A success caches the ad on the owner and passes the owner on.
 */
package ads.admob

import android.app.Activity
import app.ads2.AdBlockManager
import app.ads2.RewardedInterstitialRetryCallback
import app.ads2.analytics.AdAnalytics
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class AdmobRewardedInterstitialLoadCallback(
    private val owner: AdmobRewardedInterstitialRequest,
    private val callback: RewardedInterstitialRetryCallback?,
    private val activity: Activity
) : RewardedInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // This callback leaves the owner's cached ad unchanged on failure and only notifies the
        // callback and the block manager.
        callback?.onRewardedInterstitialFailed(loadAdError.message)
        AdBlockManager.instance?.reportLoadFailure(owner.unitId, loadAdError)
    }

    /**
     * The loaded ad is stored on the owner and its revenue listener attached before the caller
     * gets the owner.
     */
    override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
        super.onAdLoaded(rewardedInterstitialAd)
        owner.rewardedInterstitialAd = rewardedInterstitialAd
        rewardedInterstitialAd.setOnPaidEventListener {
            AdAnalytics.logAdRevenue(
                context = activity,
                adValue = it,
                responseInfo = rewardedInterstitialAd.responseInfo
            )
        }
        callback?.onRewardedInterstitialLoaded(owner)
    }
}
