/*
 * Loads banner views for configured placements by trying enabled ad units in order until one
 * loads. loadBanner checks the config and the view cache, then marks the placement id as loading.
 * tryLoadNext hands the first enabled unit to a network loader with a BannerLoadCallback. On
 * failure, that callback removes the unit and calls tryLoadNext again.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.view.View
import ads.AdBannerCallback
import ads.config.AdManagerConfigStore
import ads.config.AdUnitItem

class BannerPreloader(context: Context) {
    private val configHolder: AdManagerConfigStore = AdManagerConfigStore.getInstance(context)
    /**
     * Loaded views by placement id; BannerLoadCallback fills it and loadBanner reads it before
     * starting any new load.
     */
    val viewCache = HashMap<String, View>()
    /**
     * Placement ids with a load in flight; an id is removed on success or on any path where
     * tryLoadNext gives up.
     */
    val loadingKeys = LinkedHashSet<String>()

    fun loadBanner(activity: Activity, callback: AdBannerCallback?, placementKey: String) {
        val cached = configHolder.getCachedConfig()
        val placement = cached?.placements?.get(placementKey)
        val isActive = placement?.enabled ?: false
        val placementId = placement?.id.orEmpty()

        if (isActive && placementId.isNotEmpty()) {
            val config = configHolder.getCachedConfig()
            val isEnabled = configHolder.isEnabled() && config != null

            if (isEnabled) {
                val cachedView = viewCache[placementId]
                if (viewCache.containsKey(placementId) && cachedView != null) {
                    callback?.onLoaded(cachedView)
                    return
                }
                // The units are copied into a new list, so later removals of failed units leave
                // the config's own list unchanged.
                val units = if (placementId.isNotEmpty()) config?.adUnits?.get(placementId) else null
                val sortedUnits = ArrayList<AdUnitItem>()
                sortedUnits.addAll(units ?: emptyList())
                
                val hasEnabledUnit = sortedUnits.any { it.enabled }
                if (!hasEnabledUnit) {
                    callback?.onFailed()
                    return
                }
                
                // A second request for an id that is already loading fails at once rather than
                // starting a parallel load.
                if (loadingKeys.contains(placementId)) {
                    callback?.onFailed()
                } else {
                    loadingKeys.add(placementId)
                    // The key goes in as groupKey and the id as placementKey, so the callback
                    // caches under the id.
                    tryLoadNext(activity, placementKey, placementId, sortedUnits, callback)
                }
            } else {
                callback?.onFailed()
            }
        } else {
            callback?.onFailed()
        }
    }

    fun tryLoadNext(
        activity: Context,
        groupKey: String,
        placementKey: String,
        adUnits: MutableList<AdUnitItem>,
        callback: AdBannerCallback?
    ) {
        val currentUnit = adUnits.firstOrNull { it.enabled }
        if (currentUnit == null) {
            loadingKeys.remove(placementKey)
            callback?.onFailed()
            return
        }
        
        // Only AdMob units are loaded; a unit on any other network ends the whole attempt instead
        // of moving to the next unit.
        val network = AdNetwork.fromName(currentUnit.network)
        if (network != AdNetwork.ADMOB) {
            loadingKeys.remove(placementKey)
            callback?.onFailed()
            return
        }
        
        val loader = AdNetwork.getBannerLoader(currentUnit)
        if (loader == null) {
            loadingKeys.remove(placementKey)
            callback?.onFailed()
            return
        }
        
        // the position only applies to top or bottom units that enable it
        val position = if ((currentUnit.position == "top" || currentUnit.position == "bottom") && currentUnit.positionEnabled) currentUnit.position else null
        
        loader.createBanner(
            activity,
            BannerLoadCallback(
                callback = callback,
                preloader = this,
                placementKey = placementKey,
                adUnits = adUnits,
                currentUnit = currentUnit,
                activity = activity,
                groupKey = groupKey
            ),
            position
        )
    }

}
