/*
 * Loads app open ads from admob units configured per placement, and shows one on the tracked
 * activity when ON_START arrives. loadAd turns a placement key into unit ids. loadFromList then
 * tries those ids in order through RetryLoadCallback and AppOpenLoadCallback, which store the ad
 * and its load time here. isAdAvailable gates both reuse and display. showAdIfAvailable hands a
 * ready ad to FullScreenCallback, which clears the ad on dismissal and starts the next load.
 */
package ads

import ads.callback.AdShowCallback
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.work.a_2
import app.ads.TaskCallback
import app.ads2.AdsManager
import app.ads2.ResultCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.LinkedHashSet

class AppOpenAdManager(val application: Application) : Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    /** Age after which a loaded ad is no longer shown. */
    private val fourHoursInMillis: Long = 3600000L * 4

    //region properties
    var appOpenAd: AppOpenAd? = null
    var loadCallback: AppOpenLoadCallback? = null
    var loadTime: Long = 0
    /**
     * Holds the placement key last passed to loadAd, not a unit id. showAdIfAvailable and the
     * dismissal handler reload with it.
     */
    var adUnitId: String? = null
    var isLoading: Boolean = false

    /**
     * The most recent activity seen by the lifecycle callbacks below, passed to showAdIfAvailable
     * on ON_START.
     */
    var currentActivity: Activity? = null
    val loadingUnits = LinkedHashSet<String>()

    var listener: AdShowCallback?= null
    /** Set while the observer is registered, so the ON_START that registration brings shows nothing. */
    var skipNextAd = false
    //endregion

    //region initialization
    init {
        application.registerActivityLifecycleCallbacks(this)
    }


    //region Activity callback
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }


    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) { /* ignore */
    }

    override fun onActivityStopped(activity: Activity) { /* ignore */
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared when any activity is destroyed, so no destroyed activity is held. Until another
        // activity is created or started, onStart passes null.
        currentActivity = null
    }
    //endregion

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (!skipNextAd) showAdIfAvailable(currentActivity)
    }
    //endregion

    //region logic
    fun loadAd(key: String, callback: ResultCallback?) {
        if (loadingUnits.contains(key)) {
            callback?.onError(NullPointerException("Ads is loading"))
            return
        }
        // Stored before the config check, so even a key that has no units becomes the reload key.
        adUnitId = key
        val configManager = a_2.e(application)
        val config = configManager.getCachedConfig()
        // Units come from the cached config only when it exists and is enabled. A missing key, a
        // null list or no admob entries give an empty list. Example: entries admob/u1, other/u2,
        // admob/u3 give [u1, u3].
        val units = if (config != null && configManager.isEnabled()) {
            config.adUnitsByPlacement?.let { unitMap ->
                if (!unitMap.containsKey(key)) {
                    null
                } else {
                    unitMap[key]?.run {
                        filter { it.adNetwork == "admob" }.map {
                            it.adUnit
                        }
                    }
                }
            } ?: emptyList()
        } else {
            emptyList()
        }
        if (units.isEmpty()) {
            callback?.onError(NullPointerException("Ad open does not config"))
            return
        }
        loadFromList(units,
            TaskCallback(callback, this, key, 0)
        )
    }

    fun loadFromList(list: List<String>, callback: ResultCallback?) {
        // Reached with an empty list once RetryLoadCallback has dropped every unit, so this ends
        // the retry chain.
        if(list.isEmpty()){
            callback?.onError(NullPointerException("No ads found"))
            return
        }
        val unitId = list.firstOrNull()
        // A blank first entry ends the chain here instead of moving on to the next unit.
        if (unitId == null || unitId.isBlank()) {
            callback?.onError(NullPointerException("No ads found"))
            return
        }
        val retryCallback = RetryLoadCallback(callback, list, this, unitId)
        // A held ad that passes isAdAvailable is handed straight to the callback, with no new
        // request.
        if (isAdAvailable()) {
            appOpenAd?.let {
                retryCallback.onSuccess(it)
            }
        } else {
            // On failure the load callback reports to retryCallback, which drops unitId and calls
            // this method again with the remaining units.
            loadCallback = AppOpenLoadCallback(this, retryCallback, unitId)
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                /* context = */ application,
                /* adUnitId = */ unitId,
                /* adRequest = */ request,
                /* orientation = */ AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                /* loadCallback = */ loadCallback!!
            )
        }
    }

    /** Check if ad exists and can be shown. */
    fun isAdAvailable(): Boolean {
        val context: Context = application
        var willShowCompleteAds = false
        var willShowRewardAds = false
        try {
            if (AdsManager.instance == null) {
                AdsManager.instance = AdsManager(context)
            }
            val other = AdsManager.instance!!
            willShowCompleteAds =
                other.getAdLoader().showingAd || other.rewardInterManagerLazy.value.isShowing

            willShowRewardAds = other.rewardedManagerLazy.value.isShowing
        } catch (e: Exception) {
            e.printStackTrace()
            willShowCompleteAds = false
        }
        val isEnabled = a_2.e(context).isEnabled()

        val isExpired = System.currentTimeMillis() - loadTime >= fourHoursInMillis
        // True only when an ad is held, the config is enabled, the ad is under four hours old, no
        // other full-screen ad tracked by AdsManager is showing and isLoading is false. If reading
        // AdsManager throws, any show flag not yet read stays false.
        return !(appOpenAd == null || !(isEnabled) || isExpired || willShowCompleteAds || willShowRewardAds || isLoading)
    }


    /**
     * Shows the ad if one isn't already showing.
     */
    fun showAdIfAvailable(activity: Activity?) {
        // When nothing can be shown, a reload for the stored key starts without a callback, so a
        // later ON_START may find an ad.
        if (isShowing || !isAdAvailable()) {
            adUnitId?.also {
                loadAd(it, null)
            }
            return
        }
        val callback = FullScreenCallback(0, activity, this)
        // Attached before show, so the shown, dismissed and failed events reach this manager
        // through kind 0.
        appOpenAd?.fullScreenContentCallback = callback
        // Show is posted 100 ms later on the main thread. isShowing turns true only when the SDK
        // reports the ad on screen.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                appOpenAd?.show(activity!!)
            },
            /* delayMillis = */ 100L
        )

    }
    //endregion

    //region companion
    companion object {
        var instance: AppOpenAdManager? = null

        /**
         * Keep track of whether an app open ad is being shown.
         */
        var isShowing = false
    }
    //endregion
}
