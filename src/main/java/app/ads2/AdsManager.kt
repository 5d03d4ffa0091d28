/*
 * Holds one shared ad coordinator per process, reached through getInstance, that owns the managers
 * for full-screen, native, banner, rewarded, rewarded-interstitial, consent and in-app review and
 * answers readiness and show requests from screens. Startup runs as a chain: showAppOpenSplashAd
 * fetches remote config, then starts the SDK through a consent step, then loadDefaultAds preloads
 * each ad family and finally shows the splash ad or runs the dismiss callback. Placement lookups
 * read the placements map from the object androidx.work.a_2.e returns; each entry carries a
 * placement's enabled and preload flags, ad unit and type. Most managers sit behind Lazy<Any>
 * fields and are cast to their concrete type at each read.
 */
package app.ads2

import adapter.ListenerAdapter
import admob.AdmobRewardedAd
import adview.AdViewManager
import ads.config.AdPlacement
import ads.config.AdType
import ads.config.AdUnitItem
import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.TaskCallback
import app.quiz.listeners.FragmentCallback
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SplashFragment
import app.util.Helpers
import appopen.AppOpenController
import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.veltelix.ads.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import config.AdFormat
import config.RemoteConfigFetchCallback
import core.WaterfallAdLoader
import fetch.FetchSuccessHandler
import fullscreen.FullScreenCallbackAdapter
import fullscreen.OpenAdController
import java.util.HashMap
import java.util.LinkedHashSet
import nativead.NativeAdManager
import remote.RemoteConfigClient
import remoteconfig.FetchCompleteListener
import remoteconfig.RemoteConfigFetchListener

/**
 * Central entry point for ads. Most collaborators are lazy and created on first use; the native
 * manager and the waterfall loader are built eagerly in init.
 */
class AdsManager(givenContext: Context) {

    // Kept for the process's lifetime through instance, so never an Activity.
    private val context: Context = givenContext.applicationContext

    /**
     * Built by ContextLazyInitializer case 0 on first read; getAdLoader casts the value to
     * FullScreenAdManager, and every interstitial accessor below goes through that cast.
     */
    val _adLoader: Lazy<Any>
    /**
     * init casts its value to BannerPreloadManager and loadDefaultAds casts it to BannerPreloader.
     */
    val _bannerManager: Lazy<Any>
    val _facebookAnalytics: Lazy<Any>
    val _nativeAdManager: NativeAdManager
    val _waterfallLoader: WaterfallAdLoader
    /**
     * Cast to RewardedAdManager by isRewardedReady and showRewardedAd, to RewardManager by
     * loadDefaultAds, and, unchecked, to Lazy<RewardedAdLoader> by rewardedManagerLazy.
     */
    val _rewardedManager: Lazy<Any>
    val _inAppReviewManager: Lazy<Any>
    /**
     * Built by LazyInitializer case 0 without the context; hasConsent reads its value, which
     * creates it on the first call.
     */
    val _consentManager: Lazy<Any>
    /**
     * Cast to RewardInterManager in loadDefaultAds, whose loadedAds and loadingUnits are checked
     * before each rewarded-interstitial load.
     */
    val _rewardInterManager: Lazy<Any>
    /**
     * loadDefaultAds casts its value to PreloadRegistry and reads its preloads map for the splash
     * entry.
     */
    val _preloadRegistry: Lazy<Any>

    init {
        _adLoader = lazy(ContextLazyInitializer(context, 0))
        _bannerManager = lazy(ContextLazyInitializer(context, 1))
        _facebookAnalytics = lazy(ContextLazyInitializer(context, 2))
        val nativeAdManager = NativeAdManager()
        nativeAdManager.context = context
        nativeAdManager.configRepository = androidx.work.a_2.e(context)
        // Each AdsManager gives its native manager a fresh empty cache and an empty set of loading
        // keys.
        nativeAdManager.adCache = HashMap()
        nativeAdManager.loadingKeys = LinkedHashSet()
        nativeAdManager.currentKey = ""
        _nativeAdManager = nativeAdManager
        // Reading _bannerManager.value here builds the banner manager during construction, and the
        // waterfall loader and the AdViewManager below share that one instance.
        _waterfallLoader = WaterfallAdLoader(_nativeAdManager, _bannerManager.value as BannerPreloadManager)
        // Built here but not kept by this class.
        val adViewManager = AdViewManager()
        adViewManager.nativeAdManager = _nativeAdManager
        adViewManager.bannerPreloadManager = _bannerManager.value as BannerPreloadManager
        adViewManager.preloadCache = lazy(LazyInitializer(1))
        adViewManager.waterfallLoader = lazy(LazyInstanceFactory(adViewManager, 1))
        _rewardedManager = lazy(ContextLazyInitializer(context, 3))
        _rewardInterManager = lazy(ContextLazyInitializer(context, 4))
        _preloadRegistry = lazy(ContextLazyInitializer(context, 5))
        _inAppReviewManager = lazy(ContextLazyInitializer(context, 6))
        _consentManager = lazy(LazyInitializer(0))
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: AdsManager? = null

        /**
         * Returns the stored instance, or builds and stores a new one; once one is set, later
         * calls ignore their context.
         */
        @JvmStatic
        fun getInstance(context: Context): AdsManager = instance ?: AdsManager(context).also { instance = it }

        /** Whether an interstitial for the placement is loaded and waiting. */
        fun isAdReady(activity: Activity, key: String): Boolean {
            // Resolves the placement key to its unit, then checks the interstitial pool for that
            // unit; a missing config, placement or unit gives false. Example: key full_home with
            // unit u1 counts as ready only while the pool holds u1.
            val unit = androidx.work.a_2.e(activity).getConfig()?.placements?.get(key)?.unit ?: return false
            return getInstance(activity).interstitialManager().adsPool.containsKey(unit)
        }

        @JvmStatic
        fun splashAdType(activity: Activity) = getSplashAdType(activity)

        /**
         * Answers with the placement's preload flag, not its enabled flag, and gives false when
         * the config or placement is missing. showSplashAd uses it to choose between showAd and
         * showDirectAd.
         */
        @JvmStatic
        fun isPlacementEnabled(activity: Activity, key: String): Boolean {
            val config = androidx.work.a_2.e(activity).getConfig()
            val placement = config?.placements?.get(key)
            return placement?.preload ?: false
        }

        /**
         * Only an enabled splash placement gives a type. "open" is tested before "full", so an
         * adType of open_full maps to OPEN, fullscreen maps to INTERSTITIAL, and banner maps to
         * null.
         */
        @JvmStatic
        fun getSplashAdType(activity: Activity): AdFormat? {
            val config = androidx.work.a_2.e(activity).getConfig()
            val placement = config?.placements?.get("splash")
            if (placement != null && placement.enabled) {
                val name = placement.adType
                if (name.contains("open")) {
                    return AdFormat.OPEN
                }
                if (name.contains("full")) {
                    return AdFormat.INTERSTITIAL
                }
            }
            return null
        }
    }

    /**
     * Creates the consent manager through its lazy, then judges consent only by the UMP status for
     * this activity.
     */
    fun hasConsent(activity: Activity): Boolean {
        _consentManager.value as ConsentManager
        val consentStatus = UserMessagingPlatform.getConsentInformation(activity).consentStatus
        // Consent status OBTAINED (3); REQUIRED (2) still has to be asked.
        return consentStatus == ConsentInformation.ConsentStatus.OBTAINED
    }

    /**
     * Connects one RemoteConfigFetchListener to a callback built from the unit and placement key
     * names, the repository and the caller's Runnable, then runs Firebase fetchAndActivate.
     * Success, failure and completion all go to that listener, so the Runnable's handling is
     * decided there.
     */
    fun fetchRemoteConfig(activity: FragmentActivity, callback: Runnable?) {
        val configRepository = androidx.work.a_2.e(activity)
        val configClient = RemoteConfigClient(12)
        val fetchCallback = RemoteConfigFetchCallback(
            configClient, "ads_config_unit", "ads_config_placement", configRepository, activity, callback, 0
        )
        // The callback is set on the listener before the fetch starts, so the task handlers
        // registered below already find it in place.
        val fetchListener = configClient.listener.value as RemoteConfigFetchListener
        fetchListener.callback = fetchCallback
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // A fetch gives up after 60 seconds. With a 3600-second minimum interval, a fetch within
        // an hour of the last successful one is served from Firebase's cache.
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(60L)
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        remoteConfig.setConfigSettingsAsync(settings)
        remoteConfig.fetchAndActivate()
            .addOnSuccessListener(SuccessListenerAdapter(FetchSuccessHandler(fetchListener, 1), 1))
            .addOnFailureListener(ListenerAdapter(fetchListener, 19))
            .addOnCompleteListener(FetchCompleteListener(fetchListener))
    }

    fun request(activity: FragmentActivity, callback: Runnable?) = fetchRemoteConfig(activity, callback)

    fun getAdLoader(): FullScreenAdManager = _adLoader.value as FullScreenAdManager

    /**
     * Consults only the native manager; interstitial and rewarded readiness have their own checks.
     */
    fun isPlacementLoaded(key: String): Boolean = _nativeAdManager.isLoaded(key)

    fun isNativeAdLoaded(key: String) = isPlacementLoaded(key)

    /**
     * An ad counts as ready when loadedAds holds the placement's adType string as a key. Unlike
     * showRewardedAd, this check ignores the global ads switch and the placement's enabled flag.
     */
    fun isRewardedReady(keyName: String): Boolean {
        val rewardedManager = _rewardedManager.value as RewardedAdManager
        val config = rewardedManager.settings.getConfig()
        val placement = config?.placements?.get(keyName)
        val adId = placement?.adType
        val key = adId ?: ""
        return rewardedManager.loadedAds.containsKey(key)
    }

    fun showSplashAd(activity: Activity, callback: Runnable) {
        if (isPlacementEnabled(activity, "splash")) {
            getAdLoader().showAd(activity, "splash", false, callback)
        } else {
            getAdLoader().showDirectAd(activity, "splash", false, callback)
        }
    }

    /**
     * Both native entry points call showNativeAd with true as the last argument; this one passes
     * no Handler.
     */
    fun loadNativeAd(fragment: Fragment, adView: NativeAdView?, configName: String) {
        _nativeAdManager.showNativeAd(fragment, null, configName, adView, true)
    }

    fun loadNativeAdWithHandler(fragment: Fragment?, adapter: Handler, configNamePrefix: String?, adView: NativeAdView?) {
        _nativeAdManager.showNativeAd(fragment, adapter, configNamePrefix, adView, true)
    }

    /**
     * Failures are reported in three ways. If ads are switched off or the placement is disabled,
     * the caller gets "show ads error". If there is no entry under the placement's adType, the
     * caller gets "load ads error". If the entry has no unit id or no RewardedAd,
     * delegate.onFailure is called. On success the pooled item is cast to AdmobRewardedAd and
     * shown.
     */
    fun showRewardedAd(activity: Activity, configName: String, callback: RewardedAdCallback) {
        val rewardedManager = _rewardedManager.value as RewardedAdManager
        val adId: String
        val hasIdConfig: Boolean
        val config = androidx.work.a_2.e(activity)
        val campaign = config.getConfig()?.placements?.get(configName)
        hasIdConfig = campaign?.enabled ?: false
        adId = campaign?.adType ?: ""

        if (androidx.work.a_2.e(activity).isAdsEnabled() && hasIdConfig) {
            val rewardedAds = rewardedManager.loadedAds
            if (rewardedAds.containsKey(adId)) {
                val rewarded = rewardedAds[adId]
                if (rewarded != null) {
                    // RewardedShowCallback wraps the caller's callback together with the manager,
                    // key and activity, so show events and failures both pass through it.
                    val delegate = RewardedShowCallback(callback, rewardedManager, adId, activity, configName)
                    val admobRewarded = rewarded as AdmobRewardedAd
                    if (admobRewarded.adUnitId != null) {
                        val typedReward: RewardedAd? = admobRewarded.rewardedAd
                        if (typedReward != null) {
                            // Attached before show() so the SDK's show, dismiss and failure events
                            // reach the delegate; the reward itself arrives through the
                            // ListenerAdapter passed to show().
                            typedReward.fullScreenContentCallback = FullScreenCallbackAdapter(2, activity, delegate)
                            val activeReward: RewardedAd? = admobRewarded.rewardedAd
                            activeReward?.show(activity, ListenerAdapter(delegate, 18))
                            return
                        }
                    }
                    delegate.onFailure("No ads in ads pool")
                }
            } else {
                callback.onFailure("load ads error, Reward was not init")
            }
        } else {
            callback.onFailure("show ads error, Ad is disable")
        }
    }

    /**
     * Clears the activity held by the open-ad controller. getOpenAdLoader runs first, then
     * OpenAdController.instance is read with !!, so the instance must be set by that point.
     */
    fun releaseAds(activity: Activity) {
        OpenAdLoader.defaultConfig.getOpenAdLoader(activity)
        val openAdController = OpenAdController.instance!!
        openAdController.currentActivity = null
    }

    // The names the screens and loaders give the collaborators.
    fun isAdReady(activity: Activity, key: String) = Companion.isAdReady(activity, key)
    fun getAdType(activity: Activity) = getSplashAdType(activity)
    /**
     * interstitialAds (both the property and the function) and interstitialManager all return the
     * same FullScreenAdManager held by _adLoader.
     */
    val interstitialAds get() = getAdLoader()
    fun interstitialAds() = getAdLoader()
    fun interstitialManager() = getAdLoader()
    /**
     * nativeAdManager, nativeLoader, nativeAdLoader and nativeManager all return the one
     * NativeAdManager built in init.
     */
    val nativeAdManager get() = _nativeAdManager
    val nativeLoader get() = _nativeAdManager
    val nativeAdLoader get() = _nativeAdManager
    fun showNativeAd(fragment: Fragment, view: NativeAdView?, key: String) = loadNativeAd(fragment, view, key)
    val nativeManager get() = _nativeAdManager
    /**
     * These return the Lazy itself, so callers must read value and cast it; that read is what
     * builds the manager.
     */
    val bannerPreloader get() = _bannerManager
    val rewardManager get() = _rewardedManager
    /**
     * The cast to a typed Lazy is unchecked, so a wrong type surfaces as a ClassCastException only
     * where value is used.
     */
    @Suppress("UNCHECKED_CAST")
    val rewardedManagerLazy get() = _rewardedManager as Lazy<RewardedAdLoader>
    val rewardInterManager get() = _rewardInterManager
    @Suppress("UNCHECKED_CAST")
    val rewardInterManagerLazy get() = _rewardInterManager as Lazy<RewardedInterstitialLoader>
    val preloadRegistry get() = _preloadRegistry
    @Suppress("UNCHECKED_CAST")
    val consentManagerLazy get() = _consentManager as Lazy<ConsentManager>

    /**
     * The splash's ad steps, then onAdsDismiss: the remote ad config, the ad SDK start, the consent
     * step, the preload of every placement and the splash ad.
     */
    fun showAppOpenSplashAd(activity: FragmentActivity, onAdsDismiss: () -> Unit) {
        // Everything below runs in the fetch callback, so the SDK start and all ad loading wait
        // for the remote config step. The SplashFragment is searched only one level deep, among
        // the child fragments of the activity's fragments; if none is found, loadDefaultAds gets
        // no onStart.
        fetchRemoteConfig(activity) {
            // The splash's banner (FragmentCallback mode 0) goes up once the SDK has started.
            val splash = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .firstOrNull { it is SplashFragment } as SplashFragment?
            val loadAds = Runnable { loadDefaultAds(splash?.let { FragmentCallback(it, 0) }, activity, Runnable(onAdsDismiss)) }
            // loadAds is handed to SdkInitCoroutine only inside ConsentRunnable (mode 1), so
            // within this method loadDefaultAds is reached only through that chain.
            SdkInitCoroutine(activity.application, activity, ConsentRunnable(this, activity, loadAds, 1)).start()
        }
    }

    /**
     * Runs onStart, then sends preload requests for interstitial, native, rewarded,
     * rewarded-interstitial, banner and app-open placements. Each family is gated by isEnabled()
     * on a freshly read store and its keys are picked by a name pattern. Last, the splash is shown
     * according to its type. Keys pass through LinkedHashMaps and toSet(), so loads follow the
     * config map's iteration order.
     */
    fun loadDefaultAds(onStart: Runnable?, activity: Activity, onAdsDismiss: Runnable) {
        val adsManager = this
        // onStart runs first and unconditionally, even when every ad family is switched off.
        onStart?.run()
        Log.d("TAG::", "loadDefaultAds: " + androidx.work.a_2.e(activity).config())

        // Interstitial placements, skipping those that share the splash ad unit
        val interstitialManager = adsManager.interstitialManager()
        Log.d("SamplePreloadInterstitial", "start loadRemainingInterstitial")
        val interConfigStore = androidx.work.a_2.e(activity)
        val interEnabled = interConfigStore.isEnabled()
        // Fallback for a null config or null placements, so each loop below runs zero times
        // instead of failing.
        val emptyPlacements: Map<*, *> = emptyMap<Any, Any>()
        if (!interEnabled) {
            Log.d("SamplePreloadInterstitial", "loadRemainingInterstitial start ad config not enable")
        } else {
            val placements: Map<*, *> = interConfigStore.config()?.placements ?: emptyPlacements
            val splashPlacement = placements["splash"] as AdPlacement?
            val splashUnitId = splashPlacement?.adUnitId
            // Despite its name, units collects placement keys; loadAd receives the key, not an ad
            // unit id.
            val units = LinkedHashSet<String>()
            val matching = LinkedHashMap<Any?, Any?>()
            for (entry in placements.entries) {
                val key = entry.key as String
                // The prefix test is case-sensitive: full_home matches, Full_home does not.
                if (key.startsWith("full", false)) {
                    matching[entry.key] = entry.value
                }
            }
            val keys = ArrayList<String>(matching.size)
            for (entry in matching.entries) {
                keys.add(entry.key as String)
            }
            // Example: with full_home (unit X), full_exit (unit Y) and splash (unit X), only
            // full_exit is queued. With no splash placement, only keys whose placement has a null
            // adUnitId are dropped.
            for (key in keys) {
                val placement = placements[key] as AdPlacement?
                if (placement?.adUnitId != splashUnitId) {
                    units.add(key)
                }
            }
            if (units.isEmpty()) {
                Log.d("SamplePreloadInterstitial", "loadRemainingInterstitial: No ad unit to load")
            } else {
                for (unit in units) {
                    interstitialManager.loadAd(activity, unit, null)
                }
            }
        }
        // The backup interstitial is requested whether or not the config is enabled. backupUnitKey
        // is set to the full_backup placement's unit, or to empty when that placement is absent,
        // before the load.
        val backupInterstitialManager = adsManager.interstitialManager()
        backupInterstitialManager.backupUnitKey = interConfigStore.config()?.placements?.get("full_backup")?.unit ?: ""
        backupInterstitialManager.loadAd(activity, "full_backup", null)

        // Native placements
        val nativeManager = adsManager.nativeManager
        Log.d("TAG::", "start loadRemainingNative")
        val nativeConfigStore = androidx.work.a_2.e(activity)
        if (!nativeConfigStore.isEnabled()) {
            Log.d("TAG::", "loadRemainingNative start ad config not enable")
        } else {
            val placements: Map<*, *> = nativeConfigStore.config()?.placements ?: emptyPlacements
            val matching = LinkedHashMap<Any?, Any?>()
            for (entry in placements.entries) {
                val key = entry.key as String
                // A key qualifies if it starts with "native" or contains "fsn": native_home and
                // home_fsn pass, banner_home does not.
                if (!key.startsWith("native", false) && !(entry.key as String).contains("fsn")) {
                    continue
                }
                matching[entry.key] = entry.value
            }
            val keys = ArrayList<String>(matching.size)
            for (entry in matching.entries) {
                keys.add(entry.key as String)
            }
            val units = keys.toSet()
            if (units.isEmpty()) {
                Log.d("TAG::", "loadRemainingNative: No ad unit to load")
            } else {
                for (unit in units) {
                    nativeManager.load(activity, unit, null)
                }
            }
        }
        // Like the backup interstitial, native_backup is loaded regardless of the enabled flag,
        // and currentPlacement is set first.
        nativeManager.currentPlacement = "native_backup"
        nativeManager.load(activity, "native_backup", null)

        // Rewarded placements
        val rewardManager = adsManager.rewardManager.value as RewardManager
        Log.d("TAG::", "start loadRemainingReward")
        val rewardConfigStore = androidx.work.a_2.e(activity)
        if (!rewardConfigStore.isEnabled()) {
            Log.d("TAG::", "loadRemainingReward start ad config not enable")
        } else {
            val placements: Map<*, *> = rewardConfigStore.config()?.placements ?: emptyPlacements
            val matching = LinkedHashMap<Any?, Any?>()
            for (entry in placements.entries) {
                // Example: reward_coins is loaded here, inter_reward_coins is not.
                val key = entry.key as String
                // "inter_reward" placements go to the rewarded-interstitial manager below.
                if (key.contains("reward") && !key.contains("inter_reward")) {
                    matching[entry.key] = entry.value
                }
            }
            val keys = ArrayList<String>(matching.size)
            for (entry in matching.entries) {
                keys.add(entry.key as String)
            }
            val units = keys.toSet()
            if (units.isEmpty()) {
                Log.d("TAG::", "loadRemainingReward: No ad unit to load")
            } else {
                for (unit in units) {
                    rewardManager.loadPlacement(activity, unit, null)
                }
            }
        }

        // Rewarded interstitial placements
        val rewardInterManager = adsManager.rewardInterManager.value as RewardInterManager
        Log.d("TAG::", "start loadRemainingRewardInter")
        val rewardInterConfigStore = androidx.work.a_2.e(activity)
        val rewardInterEnabled = rewardInterConfigStore.isEnabled()
        val emptyUnitId = ""
        if (!rewardInterEnabled) {
            Log.d("TAG::", "loadRemainingReward start ad config not enable")
        } else {
            val placements: Map<*, *> = rewardInterConfigStore.config()?.placements ?: emptyPlacements
            val matching = LinkedHashMap<Any?, Any?>()
            for (entry in placements.entries) {
                val key = entry.key as String
                if (key.contains("inter_reward")) {
                    matching[entry.key] = entry.value
                }
            }
            val keys = ArrayList<String>(matching.size)
            for (entry in matching.entries) {
                keys.add(entry.key as String)
            }
            val units = keys.toSet()
            if (units.isEmpty()) {
                Log.d("TAG::", "loadRemainingInterstitial: No ad unit to load")
            } else {
                // Each key gets its own LoadResultCallback(null). Every rejection below calls its
                // onError and moves on to the next key, and only a key that passes all checks
                // reaches loadAd. The checks run in this order: placement enabled with a non-empty
                // unit id, manager config present and enabled, a unit list in adUnits, a non-empty
                // list, not already loaded, not already loading.
                for (placementKey in units) {
                    val callback = LoadResultCallback(null)
                    // The placement is read again from a freshly fetched config for each key.
                    val currentPlacements = androidx.work.a_2.e(activity).config()?.placements
                    val placement = if (currentPlacements != null) {
                        currentPlacements[placementKey] as AdPlacement?
                    } else {
                        null
                    }
                    val placementEnabled = placement?.enabled ?: false
                    val unitId = placement?.adUnitId ?: ""
                    if (placementEnabled && unitId.length != 0) {
                        val store = rewardInterManager.settings
                        val config = store.config()
                        if (config != null && store.isEnabled()) {
                            val adUnits = config.adUnits
                            val unitList: List<*>? =
                                if (unitId.length != 0 && adUnits != null && adUnits.containsKey(unitId)) {
                                    adUnits[unitId]!! as List<*>
                                } else {
                                    null
                                }
                            if (unitList == null) {
                                callback.onError("collection is empty")
                                continue
                            }
                            // loadAd gets a copy, so any change made to its list leaves the
                            // config's list intact.
                            val unitCopy = ArrayList(unitList as List<AdUnitItem>)
                            if (unitCopy.isEmpty()) {
                                callback.onError("unit is empty")
                                continue
                            }
                            // The loaded and loading checks use the unit id, not the placement
                            // key, so two keys that share a unit are checked against the same
                            // entries.
                            if (rewardInterManager.loadedAds.containsKey(unitId)) {
                                callback.onError("Ads already loaded " + placementKey)
                                continue
                            }
                            if (rewardInterManager.loadingUnits.contains(unitId)) {
                                callback.onError(placementKey + " is loading")
                                continue
                            }
                            rewardInterManager.loadAd(
                                activity,
                                unitId,
                                unitCopy,
                                RewardInterLoadListener(rewardInterManager, unitId, callback)
                            )
                            continue
                        }
                        callback.onError("Placement not Enable")
                        continue
                    }
                    Helpers.logJoined("load: ", placementKey, " Placement not Enable", "TAG::")
                    callback.onError("Placement not Enable")
                }
            }
        }

        // Banner placements, only when banner preloading is switched on
        val bannerPreloader = adsManager.bannerPreloader.value as BannerPreloader
        val bannerConfig = androidx.work.a_2.e(activity).config()
        if (bannerConfig != null) {
            val settings = bannerConfig.settings
            // Banners are preloaded only when the config settings turn on preloadBanner and
            // isEnabled() also holds; keys containing "banner" are then loaded in config order.
            if (settings != null && settings.preloadBanner) {
                Log.d("TAG::", "start loadRemainingBanner")
                val bannerConfigStore = androidx.work.a_2.e(activity)
                if (!bannerConfigStore.isEnabled()) {
                    Log.d("TAG::", "loadRemainingBanner start ad config not enable")
                } else {
                    val placements: Map<*, *> = bannerConfigStore.config()?.placements ?: emptyPlacements
                    val matching = LinkedHashMap<Any?, Any?>()
                    for (entry in placements.entries) {
                        val key = entry.key as String
                        if (key.contains("banner")) {
                            matching[entry.key] = entry.value
                        }
                    }
                    val keys = ArrayList<String>(matching.size)
                    for (entry in matching.entries) {
                        keys.add(entry.key as String)
                    }
                    val units = keys.toSet()
                    if (units.isEmpty()) {
                        Log.d("TAG::", "loadRemainingBanner: No ad unit to load")
                    } else {
                        for (unit in units) {
                            bannerPreloader.loadBanner(activity, null, unit)
                        }
                    }
                }
            }
        }

        // App-open placements, unless the splash itself is an app-open ad
        if (AdsManager.splashAdType(activity) != AdType.OPEN) {
            // The app-open controller is removed from the process lifecycle here and is added back
            // only in the app-open splash branch below. getOpenAdLoader is called before
            // AppOpenController.instance is read with !!, so the instance must exist by then.
            val openAdLoaders = OpenAdLoader.loaders
            openAdLoaders.getOpenAdLoader(activity)
            val appOpenController = AppOpenController.instance!!
            ProcessLifecycleOwner.get().lifecycle.removeObserver(appOpenController)
            val openAdLoader = openAdLoaders.getOpenAdLoader(activity)
            Log.d("TAG::", "start loadDefaultOpenAds")
            val openConfigStore = androidx.work.a_2.e(activity)
            if (!openConfigStore.isEnabled()) {
                Log.d("TAG::", "loadDefaultOpenAds start ad config not enable")
            } else {
                val placements: Map<*, *> = openConfigStore.config()?.placements ?: emptyPlacements
                val matching = LinkedHashMap<Any?, Any?>()
                for (entry in placements.entries) {
                    val key = entry.key as String
                    // Any key containing "open" is loaded, for example open_resume or reopen, and
                    // no callback is passed.
                    if (key.contains("open")) {
                        matching[entry.key] = entry.value
                    }
                }
                val keys = ArrayList<String>(matching.size)
                for (entry in matching.entries) {
                    keys.add(entry.key as String)
                }
                val units = keys.toSet()
                if (units.isEmpty()) {
                    Log.d("TAG::", "loadDefaultOpenAds: No ad unit to load")
                } else {
                    for (unit in units) {
                        openAdLoader.loadOpenAd(unit, null)
                    }
                }
            }
        }

        // Show the splash ad according to its configured type
        val splashType = AdsManager.splashAdType(activity)
        // Maps the splash type to a case: INTERSTITIAL gives 1, OPEN gives 2, any other type gives
        // 0 and no type gives -1. Cases 0 and -1 both end in onAdsDismiss.run().
        val splashCase = if (splashType == null) -1 else when (splashType) { AdType.INTERSTITIAL -> 1; AdType.OPEN -> 2; else -> 0 }
        if (splashCase != 1) {
            if (splashCase != 2) {
                onAdsDismiss.run()
            } else {
                // App-open splash: DismissHandler becomes the controller's listener, and the
                // controller starts observing the process lifecycle. Only then is the "splash"
                // open ad loaded, with a TaskCallback holding onAdsDismiss.
                val dismissHandler = DismissHandler(adsManager, activity, onAdsDismiss)
                val openAdLoaders = OpenAdLoader.loaders
                openAdLoaders.getOpenAdLoader(activity)
                val appOpenController = AppOpenController.instance!!
                appOpenController.listener = dismissHandler
                openAdLoaders.getOpenAdLoader(activity)
                val registeredController = AppOpenController.instance!!
                ProcessLifecycleOwner.get().lifecycle.addObserver(registeredController)
                val splashCallback = TaskCallback(activity, adsManager, onAdsDismiss, 1)
                openAdLoaders.getOpenAdLoader(activity).loadOpenAd("splash", splashCallback)
            }
        } else {
            // Interstitial splash: if the pool already holds the splash placement's unit, the ad
            // is shown at once. Otherwise the "splash" placement is loaded with a ConsentRunnable
            // (mode 0) that carries onAdsDismiss.
            val splashManager = adsManager.interstitialManager()
            val splashConfig = splashManager.configProvider.config()
            val placements = splashConfig?.placements
            val placement = if (placements != null) placements["splash"] as AdPlacement? else null
            val unitId = placement?.adUnitId
            val splashUnitId = unitId ?: emptyUnitId
            if (!splashManager.adsPool.containsKey(splashUnitId)) {
                val preloadRegistry = adsManager.preloadRegistry.value as PreloadRegistry
                val preloads = preloadRegistry.preloads
                // When the registry has a "splash" entry, checkNotNull throws
                // IllegalStateException if that entry is null.
                if (preloads.containsKey("splash")) {
                    checkNotNull(preloads["splash"])
                }
                val splashLoadCallback = ConsentRunnable(adsManager, activity, onAdsDismiss, 0)
                adsManager.interstitialManager().loadAd(activity, "splash", splashLoadCallback)
            } else {
                adsManager.showSplashAd(activity, onAdsDismiss)
            }
        }
    }
}
