/*
 * Handles the outcome of one banner unit's load for BannerPreloader: success caches the view and
 * ends the load, and failure moves on to the next unit in the same list.
 */
package app.ads2

import android.content.Context
import android.view.View
import ads.AdBannerCallback
import ads.config.AdUnitItem

internal class BannerLoadCallback(
    private val callback: AdBannerCallback?,
    private val preloader: BannerPreloader,
    private val placementKey: String,
    private val adUnits: MutableList<AdUnitItem>,
    private val currentUnit: AdUnitItem,
    private val activity: Context,
    private val groupKey: String
) : AdBannerCallback {
    override fun onLoaded(view: View?) {
        callback?.onLoaded(view)
        preloader.viewCache[placementKey] = view as View
        preloader.loadingKeys.remove(placementKey)
    }

    override fun onFailed() {
        preloader.loadingKeys.remove(placementKey)
        // Dropping the failed unit lets tryLoadNext pick the next enabled one, so the list shrinks
        // until one loads or none remain.
        adUnits.remove(currentUnit)
        preloader.tryLoadNext(activity, groupKey, placementKey, adUnits, callback)
    }
}
