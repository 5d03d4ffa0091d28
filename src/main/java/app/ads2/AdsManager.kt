package app.ads2

import adapter.ListenerAdapter
import admob.AdmobRewardedAd
import adview.AdViewManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.veltelix.ads.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import config.AdFormat
import config.RemoteConfigFetchCallback
import core.WaterfallAdLoader
import fetch.FetchSuccessHandler
import fullscreen.FullScreenAdCallback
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
 * manager and the interstitial loader are built eagerly in init.
 */
class AdsManager(context: Context) {

    val _adLoader: Lazy<Any>
    val _bannerManager: Lazy<Any>
    val _facebookAnalytics: Lazy<Any>
    val _nativeAdManager: NativeAdManager
    val _interstitialManager: WaterfallAdLoader
    val _rewardedManager: Lazy<Any>
    val _inAppReviewManager: Lazy<Any>
    val _consentManager: Lazy<Any>

    init {
        _adLoader = lazy(ContextLazyInitializer(context, 0))
        _bannerManager = lazy(ContextLazyInitializer(context, 1))
        _facebookAnalytics = lazy(ContextLazyInitializer(context, 2))
        val nativeAdManager = NativeAdManager()
        nativeAdManager.context = context
        nativeAdManager.configRepository = androidx.work.a_2.e(context)
        nativeAdManager.adCache = HashMap()
        nativeAdManager.loadingKeys = LinkedHashSet()
        nativeAdManager.currentKey = ""
        _nativeAdManager = nativeAdManager
        // Reading _bannerManager.value here forces the banner manager to be created during
        // construction, so it is not lazy in practice.
        _interstitialManager = WaterfallAdLoader(_nativeAdManager, _bannerManager.value as BannerPreloadManager)
        // Built here but not kept by this class.
        val adViewManager = AdViewManager()
        adViewManager.nativeAdManager = _nativeAdManager
        adViewManager.bannerPreloadManager = _bannerManager.value as BannerPreloadManager
        adViewManager.preloadCache = lazy(LazyInitializer(1))
        adViewManager.waterfallLoader = lazy(LazyInstanceFactory(adViewManager, 1))
        _rewardedManager = lazy(ContextLazyInitializer(context, 3))
        // These two lazies are built and dropped at once, so their initializers never run.
        lazy(ContextLazyInitializer(context, 4))
        lazy(ContextLazyInitializer(context, 5))
        _inAppReviewManager = lazy(ContextLazyInitializer(context, 6))
        _consentManager = lazy(LazyInitializer(0))
    }

    companion object {
        /**
         * Holds a Context statically, so the instance lives as long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: AdsManager? = null

        @JvmStatic
        fun isPlacementEnabled(activity: Activity, key: String): Boolean {
            val config = androidx.work.a_2.e(activity).getConfig()
            val placement = config?.placements?.get(key)
            return placement?.preload ?: false
        }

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

    fun hasConsent(activity: Activity): Boolean {
        // Only forces the consent manager to be created; the result is not used.
        _consentManager.value as ConsentManager
        val consentStatus = UserMessagingPlatform.getConsentInformation(activity).consentStatus
        // Consent status REQUIRED (2) or OBTAINED (3).
        return consentStatus == 2 || consentStatus == 3
    }

    fun fetchRemoteConfig(activity: FragmentActivity, callback: Runnable?) {
        val configRepository = androidx.work.a_2.e(activity)
        // Pairs the unit and placement keys with the repository; the callback runs once the fetch
        // is handled.
        val configClient = RemoteConfigClient(12)
        val fetchCallback = RemoteConfigFetchCallback(
            configClient, "ads_config_unit", "ads_config_placement", configRepository, activity, callback, 0
        )
        val fetchListener = configClient.listener.value as RemoteConfigFetchListener
        fetchListener.callback = fetchCallback
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Fetches are throttled to once per hour and give up after 60 seconds.
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(60L)
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        remoteConfig.setConfigSettingsAsync(settings)
        // Success, failure and completion all go to the same fetch listener.
        remoteConfig.fetchAndActivate()
            .addOnSuccessListener(SuccessListenerAdapter(FetchSuccessHandler(fetchListener, 1), 1))
            .addOnFailureListener(ListenerAdapter(fetchListener, 19))
            .addOnCompleteListener(FetchCompleteListener(fetchListener))
    }

    fun getAdLoader(): FullScreenAdManager = _adLoader.value as FullScreenAdManager

    fun isPlacementLoaded(key: String): Boolean = _nativeAdManager.isLoaded(key)

    fun isRewardedReady(keyName: String): Boolean {
        val rewardedManager = _rewardedManager.value as RewardedAdManager
        val config = rewardedManager.configRepository.getConfig()
        val placement = config?.placements?.get(keyName)
        val adId = placement?.adType
        // A missing placement falls back to an empty key, which is looked up like any other key.
        val key = adId ?: ""
        return rewardedManager.rewardedAds.containsKey(key)
    }

    fun showSplashAd(activity: Activity, callback: FullScreenAdCallback) {
        // Placements with preload on go through showWithPreload; the rest load and show directly.
        if (isPlacementEnabled(activity, "splash")) {
            getAdLoader().showWithPreload(activity, "splash", false, callback)
        } else {
            getAdLoader().show(activity, "splash", false, callback)
        }
    }

    fun loadNativeAd(fragment: Fragment, adView: NativeAdView?, configName: String) {
        _nativeAdManager.showNativeAd(fragment, null, configName, adView, true)
    }

    fun loadNativeAdWithHandler(fragment: Fragment?, adapter: Handler, configNamePrefix: String?, adView: NativeAdView?) {
        _nativeAdManager.showNativeAd(fragment, adapter, configNamePrefix, adView, true)
    }

    fun showRewardedAd(activity: Activity, configName: String, callback: RewardedAdCallback) {
        val rewardedManager = _rewardedManager.value as RewardedAdManager
        val adId: String
        val hasIdConfig: Boolean
        val config = androidx.work.a_2.e(activity)
        val campaign = config.getConfig()?.placements?.get(configName)
        // A missing placement counts as disabled.
        hasIdConfig = campaign?.enabled ?: false
        adId = campaign?.adType ?: ""

        // Failures are reported in order: ads off or placement disabled, then no ad under the key,
        // then no loaded RewardedAd.
        if (androidx.work.a_2.e(activity).isAdsEnabled() && hasIdConfig) {
            val rewardedAds = rewardedManager.rewardedAds
            if (rewardedAds.containsKey(adId)) {
                val rewarded = rewardedAds[adId]
                // A null entry under an existing key reports nothing to the callback.
                if (rewarded != null) {
                    val delegate = RewardedShowCallback(callback, rewardedManager, adId, activity, configName)
                    val admobRewarded = rewarded as AdmobRewardedAd
                    if (admobRewarded.adUnitId != null) {
                        val typedReward: RewardedAd? = admobRewarded.rewardedAd
                        if (typedReward != null) {
                            // The content callback has to be set before show() so that full-screen
                            // events reach the delegate.
                            typedReward.fullScreenContentCallback = FullScreenCallbackAdapter(2, activity, delegate)
                            val activeReward: RewardedAd? = admobRewarded.rewardedAd
                            activeReward?.show(activity, ListenerAdapter(delegate, 18))
                            return
                        }
                    }
                    delegate.onFailed("No ads in ads pool")
                }
            } else {
                callback.onFailed("load ads error, Reward was not init")
            }
        } else {
            callback.onFailed("show ads error, Ad is disable")
        }
    }

    fun releaseAds(activity: Activity) {
        AdsSdk.runtime.h(activity)
        // Throws if OpenAdController has no instance yet.
        val openAdController = OpenAdController.instance!!
        openAdController.currentActivity = null
    }
}
