package ads.admob

import callbacks.AdRewardedCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/** One rewarded AdMob unit: its id, the loaded ad, and who hears about the load. */
class AdmobRewardRequest(val unitId: String?) {
    var rewardedAd: RewardedAd? = null
    var callback: AdRewardedCallback? = null
    /**
     * Same value as unitId, so it may be null.
     */
    val adUnitId get() = unitId
}

class AdmobRewardedInterstitialRequest(val unitId: String) {
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
}

class AdmobRewardItem(val rewardItem: RewardItem)

/**
 * A second name for AdmobRewardRequest, so both names refer to one class.
 */
typealias AdmobRewardedAd = AdmobRewardRequest
