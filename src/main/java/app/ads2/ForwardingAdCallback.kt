/*
 * Passes on the result of one waterfall step. A loaded ad view goes straight to the delegate,
 * while a failure moves on to the next unit in the shared items list. With a positive retryDelay
 * in the config settings, that move waits inside DelayedShowCoroutine, launched in a coroutine for
 * the activity; otherwise the failed unit is removed and loadNextAd runs at once. Example: items
 * [A, B, C], A fails, retryDelay 2 → after 2000–2999 ms the list is [B, C].
 */
package app.ads2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import callback.NativeAdListener
import config.AdUnitConfig
import core.BaseActivity
import core.WaterfallAdLoader
import kotlinx.coroutines.launch

class ForwardingAdCallback(
    private val delegate: NativeAdListener?,
    private val activity: Activity,
    private val items: MutableList<AdUnitConfig>,
    private val item: AdUnitConfig,
    private val manager: WaterfallAdLoader,
    private val placementKey: String?,
    private val placementName: String?,
    private val container: ViewGroup?
) : NativeAdListener {
    override fun onAdLoaded(view: View) {
        delegate?.onAdLoaded(view)
    }

    override fun onAdFailed() {
        val holder = activity as BaseActivity?
        val placement = androidx.work.a_2.e(activity).getConfig()?.settings
        val delay = placement?.retryDelay ?: 0

        if (delay > 0) {
            if (holder != null) {
                kotlin.jvm.internal.k_2.b(holder).launch {
                    DelayedShowCoroutine(delay, items, item, manager, activity, placementKey, placementName, container, delegate).run()
                }
            }
        } else {
            items.remove(item)
            manager.loadNextAd(activity, placementKey, placementName, items, container, delegate)
        }
    }
}
