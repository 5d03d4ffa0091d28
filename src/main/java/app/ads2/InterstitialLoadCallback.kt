/*
 * Forwards a loaded interstitial to the delegate. On failure it drops the failed unit and asks
 * InterstitialManager.loadAdUnit for the next one, after a delay when the config sets one.
 */
package app.ads2

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ads.AdInterstitialCallback
import ads.InterstitialAdvertisement
import ads.config.AdUnitItem
import kotlinx.coroutines.launch

class InterstitialLoadCallback(
    private val delegate: AdInterstitialCallback?,
    private val activity: Activity,
    private val preloader: InterstitialManager,
    private val adUnits: MutableList<AdUnitItem>,
    private val currentUnit: AdUnitItem,
    private val placementKey: String
) : AdInterstitialCallback {
    override fun onLoaded(ad: InterstitialAdvertisement) {
        delegate!!.onLoaded(ad)
    }

    override fun onFailed(message: String?) {
        val activityScope = activity as AppCompatActivity?
        val retryDelaySeconds = preloader.configProvider.getCachedConfig()?.setting?.retryDelay ?: 0
        // With retryDelay 3 the retry runs in the activity's lifecycle scope after 3000 to 3999
        // ms; with 0 or no config it retries at once.
        if (retryDelaySeconds > 0) {
            activityScope?.lifecycleScope?.launch {
                retryInterstitialLoad(retryDelaySeconds, adUnits, currentUnit, preloader, activity, placementKey, delegate)
            }
        } else {
            adUnits.remove(currentUnit)
            preloader.loadAdUnit(activity, placementKey, adUnits, delegate)
        }
    }
}
