/*
 * Loads an app-open ad for a placement and wires the app-open manager to the process lifecycle.
 * loadOpenAd reads the cached config and picks the first enabled unit for the placement id. It
 * loads that unit only when its network is admob, and every other case reports failure to the
 * callback.
 */
package app.ads2

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import ads.config.AdManagerConfigStore
import openad.AdOpenAdLoader
import callbacks.AdOpenCallback

class OpenAdLoader(application: Application) {
    /**
     * The config store is fetched on the first loadOpenAd call, and the AdOpenAdLoader only when
     * an admob unit is first loaded.
     */
    private val configHolder = lazy<AdManagerConfigStore> { 
        AdManagerConfigStore.getInstance(application) 
    }
    private val admobOpenAdLoader = lazy<AdOpenAdLoader> { AdOpenAdLoader() }

    fun loadOpenAd(placementKey: String, callback: AdOpenCallback?) {
        val cached = configHolder.value.getCachedConfig()
        val placement = cached?.placements?.get(placementKey)
        val isActive = placement?.enabled ?: false
        val placementId = placement?.id.orEmpty()
        
        val cachedConfig = configHolder.value.getCachedConfig()
        val enabled = cachedConfig != null && configHolder.value.isEnabled()
        
        // No unit is picked when the config is missing or the store reports disabled, which sends
        // the call down the failure path.
        val currentUnit = if (enabled) {
            cachedConfig?.adUnits?.get(placementId)?.firstOrNull { it.enabled }
        } else null

        if (!isActive || currentUnit == null) {
            callback?.onFailure(NullPointerException("Load open error, open ads does not configured"))
            return
        }

        if (currentUnit.network == "admob") {
            admobOpenAdLoader.value.load(placementId, callback)
        } else {
            callback?.onFailure(NullPointerException("Load open error, open ads does not configured"))
        }
    }

    /** The app-open manager whose ad shows when the app comes back to the foreground. */
    val appOpenAdManager get() = ads.AppOpenAdManager.instance!!

    /**
     * Observing the process lifecycle means the manager receives the whole app's lifecycle events
     * rather than a single activity's.
     */
    fun registerObserver() = ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenAdManager)

    fun unregisterObserver() = ProcessLifecycleOwner.get().lifecycle.removeObserver(appOpenAdManager)

    companion object {
        var instance: OpenAdLoader? = null

        /** Creates the open-ad singletons on first use (AdHelper.getOpenAdLoader). */
        val config = androidx.work.AdHelper(0)
        val defaultConfig get() = config
        val loaders get() = config

        // init creates the instance only once, and get returns null until init has run.
        fun init(application: Application) {
            if (instance == null) {
                instance = OpenAdLoader(application)
            }
        }

        fun get(): OpenAdLoader? = instance

        @JvmStatic
        fun getInstance(activity: android.app.Activity) = config.getOpenAdLoader(activity)
    }
}
