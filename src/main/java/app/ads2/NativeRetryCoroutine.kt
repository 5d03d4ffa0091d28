package app.ads2

import android.content.Context
import ads.NativeAdvertisement
import ads.config.AdUnitItem
import nativead.AdUnitLoader
import kotlinx.coroutines.delay
import kotlin.random.Random

internal suspend fun retryNativeLoad(
    retryDelaySeconds: Int,
    adUnits: MutableList<AdUnitItem>,
    currentUnit: AdUnitItem,
    loader: AdUnitLoader,
    activity: Context,
    placementKey: String,
    callback: AdLoadCallback<NativeAdvertisement>?
) {
    // waits the configured retry delay (seconds) plus a random offset under a second
    delay(retryDelaySeconds * 1000L + Random.nextInt(1000))
    // The unit that just failed is dropped first, so the next attempt starts from the remaining
    // units.
    adUnits.remove(currentUnit)
    loader.loadNativeInternal(activity, placementKey, adUnits, callback)
}
