package app.ads2

import android.app.Activity
import ads.config.AdUnitItem
import ads.AdInterstitialCallback
import kotlinx.coroutines.delay
import kotlin.random.Random

internal suspend fun retryInterstitialLoad(
    retryDelaySeconds: Int,
    adUnits: MutableList<AdUnitItem>,
    currentUnit: AdUnitItem,
    preloader: InterstitialManager,
    activity: Activity,
    placementKey: String,
    callback: AdInterstitialCallback?
) {
    // waits the configured retry delay (seconds) plus a random offset under a second
    delay(retryDelaySeconds * 1000L + Random.nextInt(1000))
    // The failed unit is removed before reloading, so the next attempt uses the units still left.
    adUnits.remove(currentUnit)
    preloader.loadAdUnit(activity, placementKey, adUnits, callback)
}
