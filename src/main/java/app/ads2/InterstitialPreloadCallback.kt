/*
 * Records the result of a background interstitial preload. Both outcomes clear the placement's
 * loading mark and run onLoaded, and only success stores the ad in adsPool under the placement
 * key.
 */
package app.ads2

import ads.InterstitialAdvertisement
import ads.AdInterstitialCallback

class InterstitialPreloadCallback(
    private val placementKey: String,
    private val preloader: InterstitialManager,
    private val onLoaded: Runnable?
) : AdInterstitialCallback {
    override fun onLoaded(ad: InterstitialAdvertisement) {
        android.util.Log.d("VeltelixPreloadInterstitial", "onAdLoaded: $placementKey")
        preloader.loadingUnits.remove(placementKey)
        preloader.adsPool[placementKey] = ad
        onLoaded?.run()
    }

    override fun onFailed(message: String?) {
        android.util.Log.d("VeltelixPreloadInterstitial", "onAdFailedToLoad: $placementKey - $message")
        preloader.loadingUnits.remove(placementKey)
        onLoaded?.run()
    }
}
