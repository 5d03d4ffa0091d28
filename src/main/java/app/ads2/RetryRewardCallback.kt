/*
 * Wraps a rewarded-ad callback for RewardedAdLoader. On error it shrinks the shared units list in
 * place and calls loadAd again, so units are tried in list order until none is enabled. A
 * successful load goes straight to the wrapped callback.
 */
package app.ads2

import adcallback.AdRewardedCallback
import ads.config.AdUnitItem
import ads.admob.AdmobRewardRequest
import android.app.Activity

class RetryRewardCallback(
    val callback: AdRewardedCallback?,
    val units: MutableList<AdUnitItem>?,
    val unit: AdUnitItem,
    val admobRewardAdvertisement: RewardedAdLoader,
    val activity: Activity,
    val key: String
) : AdRewardedCallback {
    // drops the failed unit and tries the remaining ones
    override fun onError(error: String?) {
        units?.remove(unit)
        admobRewardAdvertisement.loadAd(activity, key, units, callback)
    }

    override fun onLoaded(rewardAd: AdmobRewardRequest) {
        callback!!.onLoaded(rewardAd)
    }

}
