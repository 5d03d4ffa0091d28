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
        // Random.nextInt() covers the full Int range, so the sum can be negative or can overflow.
        // delay() returns at once for values ≤ 0.
        delay((Random.nextInt() + delayMillis).toLong())
        // The list is changed in place and is shared with the caller's waterfall.
        items.remove(item)
        manager.loadNextAd(activity, placementKey, placementName, items, container, callback)
    }
}
