/*
 * Loads native ads for named placements and shows them in a NativeAdView. loadNative turns a
 * placement key into a unit key through the remote config, then into a list of AdUnits from the
 * ads config, and refuses the load if that unit key is already loading. loadNativeInternal then
 * picks a network loader and marks the key as loading. showNativeInternal reads loaded ads from
 * the store map by unit key and shows each one once. It then starts the next load, falls back to a
 * backup placement when nothing is loaded, and can schedule a refresh. The five untyped fields are
 * cast where they are used, so each must hold the matching type before any method that reads it
 * runs.
 */
package ads.core

import adconfig.AdUnit
import adconfig.AdsConfigProvider
import adconfig.PlacementConfig
import app.ads2.AdNetwork
import app.ads2.NativeLoadCallback
import app.ads2.ResultCallback
import app.ads2.RunnableCallback
import ads.admob.AdmobNativeAd
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import veltelix.VeltelixNativeAd
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.interf.AutoReleaseHandlerObserver
import loading.PendingLoadCallback
import app.ads2.api.NativeAdvertisement
import tasks.DelayedTask
import util.AdmobState


class NativeAdManager {
    /**
     * Cast to Context in hasNativeAd and showNativeInternal; any other value, or null, makes that
     * cast throw.
     */
    @JvmField
    var host: Any? = null

    /**
     * Cast to AdsConfigProvider in loadNative, where currentConfig supplies the unit lists and
     * isAdsEnabled gates all loading.
     */
    @JvmField
    var config: Any? = null

    /**
     * Read as a map from unit key to loaded ad; showNativeInternal removes an entry after showing
     * it.
     */
    @JvmField
    var store: Any? = null

    /**
     * Read as the set of unit keys being loaded; loadNative refuses a key already in it, and
     * loadNativeInternal adds to it.
     */
    @JvmField
    var state: Any? = null

    /**
     * Read as the backup placement key in showNativeInternal, so it must be a String there.
     */
    @JvmField
    var extra: Any? = null

    constructor()

    /**
     * Maps the placement to its unit key, or an empty key if the placement or its unitKey is
     * missing, and checks only whether the key is present, so a key mapped to null still counts.
     */
    fun hasNativeAd(placementKey: String): Boolean {
        val remoteConfig = androidx.work.a_2.e(host as Context).currentConfig()
        val placements = remoteConfig?.placements
        val placement = placements?.get(placementKey) as PlacementConfig?
        val unitKey = placement?.unitKey
        val key = unitKey ?: ""
        Log.d("TAG::", "getNative: " + (store as Map<*, *>) + " ")
        return (store as Map<*, *>).containsKey(key)
    }

    fun loadNative(context: Context, placementKey: String, callback: ResultCallback?) {
        Log.d("TAG::", "loadNative: $placementKey")
        val adsConfig = (config as AdsConfigProvider).currentConfig()
        // Both a non-null ads config and the enabled flag are required; otherwise the failure at
        // the end of the method is reported.
        if (adsConfig != null && (config as AdsConfigProvider).isAdsEnabled()) {
            val remoteConfig = androidx.work.a_2.e(context).currentConfig()
            var units: List<AdUnit>? = null
            val placements = remoteConfig?.placements
            val placement = placements?.get(placementKey) as PlacementConfig?
            val enabled = placement?.enabled ?: false
            var unitKey = placement?.unitKey
            if (unitKey == null) {
                unitKey = ""
            }
            // A missing placement counts as disabled because enabled defaults to false.
            if (!enabled) {
                callback?.onFailure(NullPointerException("Load native on no ad config"))
                Log.d("TAG::", "loadNative: $placementKey Load native on no ad config")
                return
            }
            // With an empty unit key the lookup is skipped, units stays null and the next check
            // fails.
            if (unitKey.length != 0) {
                val unitLists = adsConfig.units
                if (unitLists != null && unitLists.containsKey(unitKey)) {
                    @Suppress("UNCHECKED_CAST")
                    units = unitLists[unitKey] as List<AdUnit>?
                }
            }
            if (units == null) {
                callback?.onFailure(NullPointerException("Load native on no ad config"))
                Log.d("TAG::", "loadNative: $placementKey Load native on no ad config")
                return
            }
            // The ArrayList copy gives the loader a mutable list of its own, separate from the
            // config's list.
            val unitsCopy = ArrayList<AdUnit>(units)
            if (unitsCopy.isEmpty()) {
                callback?.onFailure(NullPointerException("Load native on no ad config"))
                Log.d("TAG::", "loadNative: $placementKey Load native on no ad config")
                return
            }
            // Refuses a second load for the same unit key while one is in progress, for example
            // two placements that share one unit.
            if ((state as Set<*>).contains(unitKey)) {
                Log.d("TAG::", "load: $placementKey has unit $unitKey - Reject loading already in progress ")
                callback?.onFailure(NullPointerException("Reject loading already in progress "))
                return
            }
            // PendingLoadCallback receives this manager, the unit key and the caller's callback.
            loadNativeInternal(context, unitKey, unitsCopy, PendingLoadCallback(this, unitKey, callback))
            return
        }
        callback?.onFailure(NullPointerException("Load native on ad disabled"))
        Log.d("TAG::", "loadNative: $placementKey Load native on ad disabled")
    }

    fun preloadNative(activity: Context, placementKey: String, runnable: Runnable?) {
        loadNative(activity, placementKey, RunnableCallback(runnable))
    }

    /**
     * Picks the first enabled unit. Only ADMOB and VELTELIX networks give a loader; any other network
     * fails through the callback.
     */
    fun loadNativeInternal(context: Context, unitKey: String, units: MutableList<AdUnit>?, callback: ResultCallback?) {
        var loader: NativeAdvertisement? = null
        // Only the first enabled unit is tried: for units [A disabled, B enabled, C enabled], B is
        // picked and C is not used here.
        val unit = units?.firstOrNull { it.enabled }
        if (unit == null) {
            callback?.onFailure(NullPointerException("Ads unit is null"))
            Log.d("TAG::", "loadNativeInternal: $unitKey Ads unit is null")
            return
        }
        val network = AdNetwork.fromName(unit.network)
        val unitId = unit.unitId
        if (network == AdNetwork.ADMOB) {
            // Throws if the AdMob state has not been created before an ADMOB unit is loaded.
            AdmobState.instance!!
            loader = AdmobNativeAd(unitId)
        } else if (network == AdNetwork.VELTELIX) {
            loader = VeltelixNativeAd(unitId, false)
        }
        // This failure returns before the unit key is added to the loading set, so a later load is
        // not refused as in progress.
        if (loader == null) {
            callback?.onFailure(NullPointerException("Ads unit is null"))
            Log.d("TAG::", "loadNativeInternal: $unitKey Ads unit is null")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val loading = state as MutableSet<String>
        // The check keeps the set free of duplicates, and the log line only appears when the key
        // is newly added.
        if (!loading.contains(unitKey)) {
            loading.add(unitKey)
            Log.d("TAG::", "loadNativeInternal: add $unitKey to loading queue")
        }
        // units!! cannot throw here because unit was found in units.
        loader.load(context, NativeLoadCallback(callback, unitKey, context, this, units!!, unit))
    }

    /**
     * Schedules a DelayedTask after refreshInterval seconds, for example 30 becomes 30000 ms; a
     * zero or missing interval schedules nothing.
     */
    fun scheduleRefresh(
        fragment: Fragment,
        handler: Handler?,
        placement: PlacementConfig,
        placementKey: String,
        view: NativeAdView
    ) {
        val settings = placement.nativeSettings
        val interval = settings?.refreshInterval ?: 0
        if (interval > 0) {
            // Handler() with no argument binds to the calling thread's Looper.
            val refreshHandler = handler ?: Handler()
            refreshHandler.postDelayed(
                DelayedTask(this, placementKey, fragment, refreshHandler, view, 4),
                interval * 1000L
            )
            // The observer is tied to the fragment's lifecycle and is given the same handler that
            // holds the delayed task.
            fragment.lifecycle.addObserver(AutoReleaseHandlerObserver(refreshHandler))
        }
    }

    /**
     * Checks in order: ads enabled, placement enabled, an ad for the unit key in the store, and
     * finally the backup placement held in extra.
     */
    fun showNativeInternal(
        fragment: Fragment,
        handler: Handler?,
        placementKey: String,
        view: NativeAdView,
        refresh: Boolean
    ) {
        Log.d("TAGZ::", "showNativeInternal: $placementKey")
        val remoteConfig = androidx.work.a_2.e(host as Context).currentConfig()
        val placements = remoteConfig?.placements
        val placement = placements?.get(placementKey) as PlacementConfig?
        val backupEnabled = if (placements != null) {
            (placements[extra as String] as PlacementConfig?)?.enabled ?: false
        } else {
            false
        }
        val enabled = placement?.enabled ?: false
        var unitKey = placement?.unitKey
        var backupUnitKey = ""
        if (unitKey == null) {
            unitKey = ""
        }
        // The native_backup placement does not apply its config to the view.
        if (placementKey != "native_backup") {
            view.setUpNativeConfig(placement)
        }
        // Returns with the view untouched if the fragment has no context.
        val context = fragment.context ?: return
        @Suppress("UNCHECKED_CAST")
        val loadedAds = store as MutableMap<String, NativeAdvertisement?>
        if (!androidx.work.a_2.e(context).isAdsEnabled()) {
            view.visibility = View.GONE
        } else if (!enabled) {
            view.visibility = View.GONE
        } else if (loadedAds.containsKey(unitKey)) {
            val ad = loadedAds[unitKey]
            if (ad != null) {
                view.visibility = View.VISIBLE
                ad.show(view)
                // Removing the entry means each loaded ad is shown only once.
                loadedAds.remove(unitKey)
            }
            val reloadContext = fragment.context ?: return
            // Starts loading the next ad for the same placement with no callback.
            loadNative(reloadContext, placementKey, null)
            if (refresh) {
                // Without a placement config there is no interval to schedule from, so the method
                // stops here.
                if (placement == null) {
                    return
                }
                scheduleRefresh(fragment, handler, placement, placementKey, view)
            }
        } else {
            // The view is made visible before the backup checks, which may hide it again.
            if (backupEnabled) {
                view.visibility = View.VISIBLE
                val backupKey = extra as String
                // An empty backup key leaves the view visible with nothing shown, and only the
                // primary reload below runs.
                if (backupKey.length > 0) {
                    Log.d("TAGZ::", "showNativeBackupInternal: $backupKey")
                    val backupConfig = androidx.work.a_2.e(host as Context).currentConfig()
                    val backupPlacements = backupConfig?.placements
                    val backupPlacement = backupPlacements?.get(backupKey) as PlacementConfig?
                    val backupPlacementEnabled = backupPlacement?.enabled ?: false
                    val backupUnit = backupPlacement?.unitKey
                    if (backupUnit != null) {
                        backupUnitKey = backupUnit
                    }
                    val backupContext = fragment.context
                    if (backupContext != null) {
                        if (!androidx.work.a_2.e(backupContext).isAdsEnabled()) {
                            view.visibility = View.GONE
                        } else if (!backupPlacementEnabled) {
                            view.visibility = View.GONE
                        } else if (loadedAds.containsKey(backupUnitKey)) {
                            val ad = loadedAds[backupUnitKey]
                            if (ad != null) {
                                view.visibility = View.VISIBLE
                                ad.show(view)
                                loadedAds.remove(backupUnitKey)
                            }
                            val reloadContext = fragment.context
                            if (reloadContext != null) {
                                loadNative(reloadContext, backupKey, null)
                                if (refresh) {
                                    // The refresh uses the primary placement's interval, looked up
                                    // in the config fetched for the backup.
                                    val primaryPlacement = backupPlacements?.get(placementKey) as PlacementConfig?
                                    if (primaryPlacement != null) {
                                        scheduleRefresh(fragment, handler, primaryPlacement, placementKey, view)
                                    }
                                }
                            }
                        } else {
                            // No backup ad is ready either, so the view is hidden and a backup
                            // load is started.
                            view.visibility = View.GONE
                            val reloadContext = fragment.context
                            if (reloadContext != null) {
                                loadNative(reloadContext, backupKey, null)
                            }
                        }
                    }
                }
            } else {
                view.visibility = View.GONE
            }
            // This runs on every path that reaches here, so the primary placement always starts
            // loading after a fallback.
            val reloadContext = fragment.context ?: return
            loadNative(reloadContext, placementKey, null)
        }
    }


    // The names AdsManager and the loaders give these fields and steps.
    var context: Any? get() = host; set(value) { host = value }
    var configRepository: Any? get() = config; set(value) { config = value }
    @Suppress("UNCHECKED_CAST")
    var adCache: MutableMap<String, Any?>? get() = store as MutableMap<String, Any?>?; set(value) { store = value }
    /**
     * Returns the same map as adCache, which is the store field.
     */
    val loadedAds get() = adCache
    @Suppress("UNCHECKED_CAST")
    var loadingKeys: MutableSet<String>? get() = state as MutableSet<String>?; set(value) { state = value }
    val pendingKeys get() = loadingKeys
    /**
     * currentKey, currentPlacement and fallbackKey all use extra, so setting one changes what the
     * others return.
     */
    var currentKey: Any? get() = extra; set(value) { extra = value }
    var currentPlacement: Any? get() = extra; set(value) { extra = value }
    val fallbackKey get() = extra
    val configHolder get() = config as AdsConfigProvider
    fun isLoaded(placementKey: String) = hasNativeAd(placementKey)
    fun isAdReady(placementKey: String) = hasNativeAd(placementKey)
    fun loadAd(context: Context, placementKey: String, callback: ResultCallback?) = loadNative(context, placementKey, callback)
    fun load(context: Context, placementKey: String, runnable: Runnable?) = preloadNative(context, placementKey, runnable)
    /**
     * Wraps the lambda in a Runnable, which preloadNative then wraps in a RunnableCallback.
     */
    fun loadNativeAd(context: Context, placementKey: String, onLoaded: () -> Unit) = load(context, placementKey, Runnable(onLoaded))
    fun loadPlacement(context: Context, placementKey: String, runnable: Runnable?) = preloadNative(context, placementKey, runnable)
    fun requestAd(context: Context, placementKey: String, runnable: Runnable?) = preloadNative(context, placementKey, runnable)
    fun loadAndShow(fragment: Fragment?, handler: Handler?, placementKey: String?, view: NativeAdView?, refresh: Boolean) =
        showNativeAd(fragment, handler, placementKey, view, refresh)
    /**
     * Does nothing at all when the fragment, placement key or view is null.
     */
    fun showNativeAd(fragment: Fragment?, handler: Handler?, placementKey: String?, view: NativeAdView?, refresh: Boolean) {
        if (fragment != null && placementKey != null && view != null) showNativeInternal(fragment, handler, placementKey, view, refresh)
    }
}
