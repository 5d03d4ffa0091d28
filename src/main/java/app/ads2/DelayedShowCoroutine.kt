package app.ads2

import android.app.Activity
import android.view.ViewGroup
import callback.NativeAdListener
import config.AdUnitConfig
import core.WaterfallAdLoader
import kotlin.random.Random
import kotlinx.coroutines.delay

class DelayedShowCoroutine(
    private val delayMillis: Int,
    private val items: MutableList<AdUnitConfig>,
    private val item: AdUnitConfig,
    private val manager: WaterfallAdLoader,
    private val activity: Activity,
    private val placementKey: String?,
    private val placementName: String?,
    private val container: ViewGroup?,
    private val callback: NativeAdListener?
) {
    // Waits, then drops the failed unit and tries the next one in the list.
    suspend fun run() {
        // The configured retry delay is in seconds; a random offset under a second is added.
        delay(delayMillis * 1000L + Random.nextInt(1000))
        // The list is changed in place and is shared with the caller's waterfall.
        items.remove(item)
        manager.loadNextAd(activity, placementKey, placementName, items, container, callback)
    }
}
