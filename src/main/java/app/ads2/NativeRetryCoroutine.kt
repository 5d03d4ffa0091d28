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
    // waits a random offset plus the configured retry delay
    delay((Random.nextInt() + retryDelaySeconds).toLong())
    // The unit that just failed is dropped first, so the next attempt starts from the remaining
    // units.
    adUnits.remove(currentUnit)
    loader.loadNativeInternal(activity, placementKey, adUnits, callback)
}
