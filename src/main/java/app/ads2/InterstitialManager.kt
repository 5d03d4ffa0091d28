/*
 * Keeps a pool of loaded interstitials keyed by ad unit and decides, on each show request, whether
 * to show one, fall back to a backup interstitial or full-screen native, or just run the caller's
 * callback. Loading goes from loadAd, which checks the placement config and rejects duplicates, to
 * loadAdUnit, which builds the ad for the first enabled unit and starts it. Showing goes from
 * showAd or showDirectAd to a coroutine on the main dispatcher that may open the loading screen
 * first. The state fields are public so that callbacks handed this manager can change them;
 * DismissCallback, for one, removes shown ads and stamps lastShownTime.
 */
package app.ads2

import ads.ExecutorTask
import ads.admob.AdmobInterstitialAd
import ads.config.AdUnitItem
import ads.interstitial.AdInterstitialCallback
import ads.interstitial.AdShowCallback
import ads.interstitial.InterstitialAdvertisement
import ads.mintegral.MintegralInterstitialAd
import android.app.Activity
import android.content.Context
import android.util.Log
import app.util.Helpers
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import common.AdsInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class InterstitialManager(context: Context) {
    // Dependencies
    val configProvider = androidx.work.a_2.e(context)

    // State
    @JvmField val adsPool = hashMapOf<String, InterstitialAdvertisement?>()
    /**
     * Unit keys with a load in flight, beside adsPool (unit key to loaded ad, where a key mapped
     * to null counts as no ad). loadAdUnit adds the key before load starts, and loadAd refuses a
     * unit found in either collection.
     */
    val loadingUnits = linkedSetOf<String>()
    /**
     * This stays 0 until a dismiss stamps it, so the first interval check measures from 0. For
     * example, with a 30 s interval, a show 12 s after a dismiss gives 12000 < 30000 and is
     * skipped.
     */
    @JvmField var lastShownTime = 0L
    @JvmField var showingAd = false
    /**
     * When this is left empty, showBackupInterstitial reports "No ad loaded" at once.
     */
    @JvmField var backupUnitKey = ""
    /** False while a full-screen native stands in for the interstitial. */
    var isReady = true

    // WHY: Checks if backup native ad is loaded and enabled for this placement.
    //      Returns true if backup native can be shown instead of interstitial.
    fun isNativeBackupAvailable(activity: Activity, placementKey: String): Boolean {
        val configProvider = androidx.work.a_2.e(activity)
        if (!configProvider.isEnabled()) return false

        val config = configProvider.getCachedConfig()
        val interstitialPlacement = config?.placements?.get(placementKey)

        val backupNativeKey = interstitialPlacement?.fsnPlacement ?: ""
        // The interstitial placement itself must exist, be enabled and name an fsnPlacement;
        // otherwise no native is considered, not even native_backup.
        if (interstitialPlacement == null || !interstitialPlacement.enable || backupNativeKey.isEmpty()) return false

        // AdsManager.instance is created on demand here and in the other methods, so any of them
        // may be the first to build it.
        if (AdsManager.instance == null) AdsManager.instance = AdsManager(activity)
        val adsManager = AdsManager.instance

        if (adsManager!!.isPlacementLoaded(backupNativeKey)) return true

        // The shared "native_backup" is used only when it is in the config and already loaded. For
        // example, an unloaded fsnPlacement with a loaded native_backup gives true.
        val backupConfig = configProvider.getCachedConfig()
        val backupPlacement = backupConfig?.placements?.get("native_backup")
        if (backupPlacement == null) return false

        if (AdsManager.instance == null) AdsManager.instance = AdsManager(activity)
        return AdsManager.instance!!.isPlacementLoaded("native_backup")
    }

    // WHY: Shows backup native ad as fullscreen overlay instead of interstitial.
    fun showNativeBackup(activity: Activity, placementKey: String, onComplete: Runnable?) {
        val config = androidx.work.a_2.e(activity).getCachedConfig()
        val interstitialPlacement = config?.placements?.get(placementKey)
        val backupNativeKey = interstitialPlacement?.fsnPlacement ?: ""

        val presenter = FullscreenAdPresenter(activity, backupNativeKey)

        val configProvider = androidx.work.a_2.e(activity)
        val currentConfig = configProvider.getCachedConfig()
        val placement = currentConfig?.placements?.get(backupNativeKey)
        // Unlike isNativeBackupAvailable, this also needs the fsnPlacement key to have its own
        // enabled config entry; otherwise onComplete runs and nothing shows. The ?: Unit form only
        // runs onComplete and returns.
        if (placement == null || !placement.enable) return onComplete?.run() ?: Unit

        if (AdsManager.instance == null) AdsManager.instance = AdsManager(activity)
        val adsManager = AdsManager.instance

        // Shows only when either the placement's native or "native_backup" is loaded; otherwise
        // the screen goes on at once.
        if (!adsManager!!.isPlacementLoaded(backupNativeKey)) {
            val backupConfig = configProvider.getCachedConfig()
            val backupPlacement = backupConfig?.placements?.get("native_backup")
            if (backupPlacement == null) return onComplete?.run() ?: Unit

            if (AdsManager.instance == null) AdsManager.instance = AdsManager(activity)
            if (!AdsManager.instance!!.isPlacementLoaded("native_backup")) return onComplete?.run() ?: Unit
        }

        // onComplete runs when the native is dismissed or fails, not on onShown, so the caller
        // resumes only after the overlay is gone.
        presenter.show(activity, object : AdShowCallback {
            override fun onShown(n: AdNetwork?) {}
            override fun onDismissed(n: AdNetwork?) { onComplete?.run() }
            override fun onFailed(e: String?) { onComplete?.run() }
        })
    }

    // WHY: Core ad loading method — loads interstitial into pool
    //      Preconditions guard: config null, disabled, non-matching collections
    fun loadAd(activity: Activity, placementKey: String, onComplete: Runnable?) {
        Log.d("VeltelixPreloadInterstitial", "load $placementKey")
        val fullConfig = androidx.work.a_2.e(activity).getCachedConfig()
        val placement = fullConfig?.placements?.get(placementKey)
        val isEnabled = if (placement != null) placement.enable else false
        val unitKey = placement?.unit ?: ""

        // Every early exit below still runs onComplete, so loadAndShow goes on to show even when
        // nothing is loaded.
        if (!isEnabled || unitKey.isEmpty()) {
            Helpers.logDebug("load: ", placementKey, " Placement not Enable", "VeltelixPreloadInterstitial")
            onComplete?.run()
            return
        }

        val cachedConfig = configProvider.getCachedConfig()
        if (cachedConfig == null || !configProvider.isEnabled()) {
            onComplete?.run()
            return
        }

        var items: List<AdUnitItem>? = null
        if (unitKey.isNotEmpty()) {
            val collections = cachedConfig.unitLists
            if (collections != null) {
                if (collections.containsKey(unitKey)) {
                    items = collections[unitKey]!!
                }
            }
        }

        if (items == null) {
            Helpers.logDebug("load: ", placementKey, " - empty collection ", "VeltelixPreloadInterstitial")
            onComplete?.run()
            return
        }

        // The list is copied because loadAdUnit takes a MutableList, and an empty list is rejected
        // here before any ad is built.
        val units = ArrayList<AdUnitItem>(items)
        if (units.isEmpty()) {
            Helpers.logDebug("load: ", placementKey, " - empty units ", "VeltelixPreloadInterstitial")
            onComplete?.run()
            return
        }

        // Because the pool is keyed by unit, placements that share a unit key also share one
        // pooled ad and one load.
        if (adsPool.containsKey(unitKey)) {
            Helpers.logDebug("load: ", placementKey, " - pools containsKey ", "VeltelixPreloadInterstitial")
            onComplete?.run()
            return
        }

        if (loadingUnits.contains(unitKey)) {
            Log.d("VeltelixPreloadInterstitial", Helpers.concatFive("load: ", placementKey, " has unit ", unitKey, " - Reject loading already in progress "))
            onComplete?.run()
            return
        }

        // On this path onComplete is handed to InterstitialPreloadCallback instead of being run
        // here.
        loadAdUnit(activity, unitKey, units, InterstitialPreloadCallback(unitKey, this, onComplete))
    }

    // WHY: Loads the first enabled ad unit from the list
    fun loadAdUnit(
        activity: Activity,
        unitKey: String,
        units: MutableList<AdUnitItem>,
        callback: AdInterstitialCallback?
    ) {
        // Picks the first item with enable set, in list order. For example, [disabled ADMOB,
        // enabled MINTEGRAL, enabled ADMOB] loads the MINTEGRAL one. With none enabled, the
        // callback gets onError and nothing is marked as loading.
        val firstEnabled = units.firstOrNull { it.enable } ?: run {
            callback?.onError("load ads error, ad was not configured")
            return
        }

        var ad: InterstitialAdvertisement? = null
        val network = AdNetwork.fromName(firstEnabled.adNetwork)
        val adUnit = firstEnabled.adUnit

        // Only ADMOB and MINTEGRAL yield an ad; any other network leaves ad null and ends in
        // onError below.
        if (network == AdNetwork.ADMOB) {
            // Requires AdsInitializer.instance to be set
            AdsInitializer.instance!!
            ad = AdmobInterstitialAd(adUnit)
        } else if (network == AdNetwork.MINTEGRAL) {
            AdsInitializer.instance!!
            ad = MintegralInterstitialAd(firstEnabled.placementId ?: "MINTEGRAL_PLACEMENT_ID", adUnit)
        }

        if (ad == null) {
            callback?.onError("load ads error, Ad was not configured")
            return
        }

        // The key is marked as loading before load starts, so a loadAd for the same unit during
        // the request is rejected.
        if (!loadingUnits.contains(unitKey)) {
            loadingUnits.add(unitKey)
            Log.d("VeltelixPreloadInterstitial", "loadAdsByUnitKey: add $unitKey to loading queue")
        }

        ad.load(activity, InterstitialLoadCallback(callback, activity, this, units, firstEnabled, unitKey))
    }

    // WHY: Entry point for showing interstitial — manages pool, interval, loading screen, backup native
    fun showAd(activity: Activity, placementKey: String, reloadOnDismiss: Boolean, onClose: Runnable) {
        Log.d("InterstitialAds", "show $placementKey")
        val configProvider = androidx.work.a_2.e(activity)
        val fullConfig = configProvider.getCachedConfig()
        val interstitialPlacement = fullConfig?.placements?.get(placementKey)
        val fullscreenConfig = this.configProvider.getCachedConfig()
        // The interval defaults to 30 s and the loading time to 1 s. For example, loadingTime 3
        // gives loadingDelay 3000 ms.
        val intervalSecs = fullscreenConfig?.interval?.seconds ?: 30

        val intervalMs = intervalSecs * 1000L
        val loadingDelay = (interstitialPlacement?.loadingTime ?: 1) * 1000L
        val showLoading = interstitialPlacement?.loadingEnable ?: false
        val enabled = interstitialPlacement?.enable ?: false
        val unitKey = interstitialPlacement?.unit ?: ""

        val isEnabled = configProvider.isEnabled()
        if (!isEnabled) {
            onClose.run()
            return
        }

        if (!enabled || unitKey.isEmpty()) {
            onClose.run()
            return
        }

        // This is the frequency cap. For example, an interval of 30 and a dismiss 20 s ago give
        // 20000 < 30000, so onClose runs and nothing is shown.
        if (System.currentTimeMillis() - lastShownTime < intervalMs) {
            onClose.run()
            return
        }

        // A native backup that is shown receives onClose, and the method still continues to the
        // pool check below with backupShown.
        val backupShown = isNativeBackupAvailable(activity, placementKey)
        if (backupShown) {
            showNativeBackup(activity, placementKey, onClose)
        } else if (placementKey != "splash") {
            Log.d("TAGZ::", "loadBackupNativeFSN: $placementKey")
            if (AdsManager.instance == null) {
                AdsManager.instance = AdsManager(activity)
            }
            val mgr = AdsManager.instance!!
            val fullConfig2 = configProvider.getCachedConfig()
            val placement2 = fullConfig2?.placements?.get(placementKey)
            val fsnPlacement = placement2?.fsnPlacement ?: ""
            val fsnLoaded = mgr.isPlacementLoaded(fsnPlacement)
            val backupLoaded = mgr.isPlacementLoaded("native_backup")
            if (fsnPlacement.length > 0) {
                val nativeLoader = mgr.nativeLoader
                if (!fsnLoaded) {
                    nativeLoader.loadPlacement(activity, fsnPlacement, null)
                }
                if (!backupLoaded) {
                    nativeLoader.loadPlacement(activity, "native_backup", null)
                }
            }
        }

        // A pooled ad is shown on the main dispatcher, while a key mapped to null only runs
        // onClose.
        if (adsPool.containsKey(unitKey)) {
            Log.d("VeltelixPreloadInterstitial", "show: adsPool contain key $unitKey ")
            val adSlot = adsPool[unitKey]
            if (adSlot == null) { onClose.run(); return }
            GlobalScope.launch(Dispatchers.Main) {
                showInterstitialWithLoading(showLoading, loadingDelay, activity, adSlot, this@InterstitialManager, reloadOnDismiss, placementKey, backupShown, onClose, unitKey)
            }
            return
        }

        // With no pooled ad, the placement is re-read. If it is now missing or disabled and a
        // native backup was shown, an OnInterstitialAdDismiss event is posted instead of onClose.
        val fullConfig2 = configProvider.getCachedConfig()
        val placement2 = fullConfig2?.placements?.get(placementKey)
        if (placement2 == null || !placement2.enable) {
            Log.d("VeltelixPreloadInterstitial", "no ads loaded: ")
            if (backupShown) {
                EventBus.getDefault().post(OnInterstitialAdDismiss())
            } else {
                onClose.run()
            }
            return
        }

        Log.d("VeltelixPreloadInterstitial", "showBackup: ")
        // Otherwise the pool is refilled when reloadOnDismiss is set, and the backup interstitial
        // is tried with backupShown as its reloadAfterClose argument.
        if (reloadOnDismiss) {
            loadAd(activity, placementKey, null)
        }
        showBackupInterstitial(activity, backupShown, onClose)
    }

    // WHY: Shows the backup interstitial unit if it is loaded and the interval allows it
    fun showBackupInterstitial(activity: Activity, reloadAfterClose: Boolean, onDismiss: Runnable?) {
        val callback = InterstitialDismissCallback(activity, reloadAfterClose, onDismiss)
        Log.d("InterstitialAds", "showBackupInterstitialInNeed")
        // Each failing branch goes through callback.onFailed, so InterstitialDismissCallback
        // handles every outcome.
        if (backupUnitKey.length > 0) {
            if (adsPool.containsKey(backupUnitKey)) {
                Log.d("InterstitialAds", "showBackupInterstitialInNeed success $backupUnitKey")
                val fullConfig = androidx.work.a_2.e(activity).getCachedConfig()
                val adSlot = adsPool[backupUnitKey]
                if (adSlot == null) {
                    callback.onFailed("No ad loaded")
                    return
                }
                // The loading screen settings come from the "full_backup" placement and default to
                // off and 1000 ms; the interval is the same one showAd checks.
                val backupAd = fullConfig?.placements?.get("full_backup")
                val backupConfig = configProvider.getCachedConfig()
                val delay = (backupConfig?.interval?.seconds ?: 30) * 1000L
                if (System.currentTimeMillis() - lastShownTime < delay) {
                    callback.onFailed("Interval does not matches")
                    return
                }
                GlobalScope.launch(Dispatchers.Main) {
                    LoadingScreenShowJob(backupAd?.loadingEnable ?: false, (backupAd?.loadingTime ?: 1) * 1000L, activity, adSlot, this@InterstitialManager, reloadAfterClose, callback).run()
                }
                return
            }
        }
        callback.onFailed("No ad loaded")
    }

    // WHY: Shows the placement's ad without the interval check done in showAd
    fun showDirectAd(
        activity: Activity,
        placementKey: String,
        reloadOnDismiss: Boolean,
        onClose: Runnable
    ) {
        Log.d("InterstitialAds", "show direct $placementKey")

        val configProvider = androidx.work.a_2.e(activity)
        val fullConfig = configProvider.getCachedConfig()
        val placement =
            fullConfig?.placements?.get(placementKey)

        // Only the placement is read here. The enabled and unit checks, the native backup and the
        // pool lookup all run later inside ShowInterstitialJob, after this method has returned.
        val loadingDelay = 1000L * (placement?.loadingTime ?: 1)
        val showLoading = placement?.loadingEnable ?: false
        val enabled = placement?.enable ?: false

        GlobalScope.launch(Dispatchers.Main) {
            ShowInterstitialJob(
                activity, onClose, placement, enabled, showLoading,
                loadingDelay, this@InterstitialManager, placementKey, reloadOnDismiss
            ).run()
        }
    }

    /** Shows the placement's interstitial when it is loaded; onClose runs when it is done. */
    fun show(activity: Activity, placementKey: String, reloadOnDismiss: Boolean, onClose: () -> Unit) =
        showAd(activity, placementKey, reloadOnDismiss, Runnable(onClose))

    /**
     * The show lambda is loadAd's onComplete, which loadAd runs directly on each early exit, for
     * example when the unit is already pooled, so show then finds the ad at once.
     */
    fun loadAndShow(activity: Activity, placementKey: String, reloadOnDismiss: Boolean, onClose: () -> Unit) =
        loadAd(activity, placementKey) { show(activity, placementKey, reloadOnDismiss, onClose) }
}
