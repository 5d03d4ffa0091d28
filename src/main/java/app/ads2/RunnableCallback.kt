/*
 * Adapts one optional Runnable to the native load, show and rewarded callbacks. Every outcome
 * except onShown runs it, so the caller continues the same way whether the ad succeeded, failed,
 * was dismissed or gave a reward.
 */
package app.ads2

import ads.AdRewardedInterstitialCallback
import ads.AdShowCallback
import ads.NativeAdvertisement
import ads.admob.AdmobRewardItem

class RunnableCallback(private val action: Runnable?) : AdLoadCallback<NativeAdvertisement>, AdShowCallback, AdRewardedInterstitialCallback {
    override fun onShown(network: AdNetwork) {}
    override fun onFailed(message: String) { action?.run() }
    override fun onDismissed(network: AdNetwork) { action?.run() }
    override fun onFailure(e: NullPointerException?) { action?.run() }
    override fun onError(message: String?) { action?.run() }
    override fun onReward(item: AdmobRewardItem) { action?.run() }
    override fun onSuccess(data: Any?) { action?.run() }
}
