/*
 * Routes ad load results to one of three behaviours chosen by stateValue. State 0 forwards to a
 * wrapped callback and drops the unit from AppOpenAdManager.loadingUnits. State 1 releases ads on
 * failure, or shows an open ad on success. Any other value stores a native ad in NativeAdCache.
 * The untyped fields are cast differently in each branch, so a state must be paired with objects
 * of matching types or the casts throw ClassCastException.
 */
package app.ads

import admodel.NativeAdvertisement
import app.ads2.AdsManager
import advertising.LoadCallback
import app.ads2.OpenAdLoader
import nativeads.NativeAdCache
import openad.AppOpenAdManager
import android.app.Activity
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Shared holder whose fields mean different things depending on the constructor used:
 * an ad load callback; the network state monitor and message template are TaskCallbackInternals.
 */
class TaskCallback : LoadCallback {

    @JvmField
    val lock: Any?
    @JvmField
    val entriesKey: Any?
    @JvmField
    val entriesValue: Any?
    @JvmField
    var stateValue: Int

    /**
     * The caller picks stateValue and must pass values whose runtime types match the casts in that
     * state's branches, e.g. state 1 needs an Activity in lock and a Runnable in entriesValue.
     */
    constructor(
        lock: Any?,
        entriesKey: Any?,
        entriesValue: Any?,
        stateValue: Int,
    ) {
        this.lock = lock
        this.entriesKey = entriesKey
        this.entriesValue = entriesValue
        this.stateValue = stateValue
    }

    /**
     * Fixes state 2, which only the else branches handle, so any value other than 0 or 1 behaves
     * the same way.
     */
    constructor(cache: NativeAdCache?, key: String?, callback: LoadCallback?) {
        stateValue = 2
        this.entriesKey = cache
        this.entriesValue = key
        this.lock = callback
    }

    override fun onFailure(tag: NullPointerException?) {
        when (stateValue) {
            0 -> {
                (lock as LoadCallback?)?.onFailure(tag)
                (entriesKey as AppOpenAdManager).loadingUnits.remove(entriesValue as String)
            }
            // No callback is notified in this state; the activity's ads are released before the
            // Runnable runs.
            1 -> {
                (entriesKey as AdsManager).releaseAds(lock as Activity)
                (entriesValue as Runnable).run()
            }
            else -> {
                (lock as LoadCallback?)?.onFailure(tag)
                ((entriesKey as NativeAdCache).pendingKeys as MutableSet<String>).remove(entriesValue as String)
            }
        }
    }

    override fun onSuccess(nativeAd: Any?) {
        when (stateValue) {
            0 -> {
                // The cast only checks the result type, since the wrapped callback receives Unit
                // rather than the ad itself.
                nativeAd as AppOpenAd
                (lock as LoadCallback?)?.onSuccess(Unit)
                (entriesKey as AppOpenAdManager).loadingUnits.remove(entriesValue as String)
            }
            1 -> {
                nativeAd as Unit
                val activity = lock as Activity
                OpenAdLoader.defaultConfig.getOpenAdLoader(activity)
                // The !! throws NullPointerException if no AppOpenAdManager instance exists yet.
                val manager = AppOpenAdManager.instance!!
                manager.showAdIfAvailable(activity)
            }
            else -> {
                // The ad is stored under its key before the key leaves pendingKeys, so the
                // callback sees it already cached.
                val data = nativeAd as NativeAdvertisement
                val ad = entriesKey as NativeAdCache
                val key = entriesValue as String
                (ad.loadedAds as MutableMap<Any?, Any?>).put(key, data)
                (ad.pendingKeys as MutableSet<String>).remove(key)
                (lock as LoadCallback?)?.onSuccess(data)
            }
        }
    }

}
