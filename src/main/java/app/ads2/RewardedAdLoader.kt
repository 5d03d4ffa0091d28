/*
 * Loads AdMob rewarded ads for a named placement. loadPlacement maps the placement to a collection
 * key and its unit list, and it rejects the request when something is missing, disabled or empty,
 * or when that key is already loaded or loading. Otherwise it calls loadAd, which picks the first
 * enabled unit and marks the key as loading. For a blocked unit loadAd fails at once, and
 * otherwise it starts RewardedAd.load. Errors flow back through RetryRewardCallback into loadAd,
 * so the units are tried one after another in list order.
 */
package app.ads2

import adcallback.AdRewardedCallback
import ads.config.AdUnitItem
import ads.admob.AdmobRewardRequest
import ads.admob.AdmobRewardedLoadCallback
import app.collect.AdmobConfigHolder
import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedAdLoader(context: Context) {
    val settings = androidx.work.a_2.e(context)
    /**
     * Keyed by collection key; while a key is present, loadPlacement refuses another load for it.
     */
    @JvmField val loadedAds = HashMap<String, Any>()
    /**
     * Holds collection keys with a load in progress: loadAd adds the key, and loadPlacement
     * rejects a second load for the same key.
     */
    @JvmField val loadingUnits = LinkedHashSet<String>()
    var isShowing = false

    fun loadPlacement(activity: Activity, placementKey: String, onRewarded: Runnable?) {
        val callback = RewardCallback(onRewarded)

        Log.d("TAG::", "reward load: $placementKey")
        val config = androidx.work.a_2.e(activity).config()
        val placement = config?.placements?.get(placementKey)
        val enabled = placement?.enabled ?: false
        val placementDesignated = placement?.collectionKey ?: ""
        // A missing placement counts as disabled, and an empty collection key is rejected the same
        // way.
        if (!enabled || placementDesignated.isEmpty()) {
            Log.d("TAG::", "load: $placementKey Placement not Enable")
            callback.onError("Placement not Enable")
            return
        }
        val adConfig = settings.config()
        if (adConfig == null || !settings.isReady()) {
            callback.onError("load ad error, Ads does not config")
            return
        }
        // The isNotEmpty branch always holds here, since an empty key has already returned.
        val adCollection = if (placementDesignated.isNotEmpty()) {
            adConfig.adCollections?.get(placementDesignated)
        } else {
            null
        }
        if (adCollection == null) {
            callback.onError("load ad error, Ads collection was not found")
            return
        }
        // The copy gives loadAd a list it can shrink on retries without touching the configured
        // collection.
        val units = ArrayList(adCollection)
        when {
            units.isEmpty() -> callback.onError("load ad error, Ads units is empty")
            loadedAds.containsKey(placementDesignated) -> {
                callback.onError("load add error, Ads already loaded")
            }

            loadingUnits.contains(placementDesignated) -> {
                Log.d("TAG::", "load: $placementKey has unit $placementDesignated - Reject loading already in progress ")
                callback.onError("load add error, loading already in progress")
            }

            else -> {
                loadAd(activity, placementDesignated, units, CachingRewardListener(this, placementDesignated, callback))
            }
        }
    }

    fun loadAd(activity: Activity, key: String, units: MutableList<AdUnitItem>?, callback: AdRewardedCallback?) {
        // Disabled units are skipped. With no enabled unit, or a null or empty list, the caller
        // gets "Ad was not configured".
        var unit: AdUnitItem? = null
        if (!units.isNullOrEmpty()) {
            unit = units.find { it.enabled }
        }

        if (unit == null) {
            callback?.onError("Ad was not configured")
            return
        }
        var request: AdmobRewardRequest? = null
        // Only AdMob units produce a request; a unit on any other network fails with the same
        // message.
        if (AdNetwork.fromName(unit.network) == AdNetwork.ADMOB) {
            // the holder has to be initialised before an AdMob request is made
            AdmobConfigHolder.config!!
            request = AdmobRewardRequest(unit.unitId)
        }

        if (request == null) {
            callback?.onError("Ad was not configured")
            return
        }

        // Retries for the same key find it already present, so the log line appears only on the
        // first attempt.
        if (!loadingUnits.contains(key)) {
            loadingUnits.add(key)
            Log.d("TAG::", "loadAdsByUnitKey: add $key to loading queue")
        }

        val internalCallback = RetryRewardCallback(callback, units, unit, this, activity, key)
        request.callback = internalCallback
        val adUnitId = request.unitId
        // A blocked unit goes to RetryRewardCallback.onError, so it is dropped and the next
        // enabled unit is tried without a network request. A null ID becomes an empty string,
        // which isBlocked never reports as blocked.
        if (AdBlockManager.instance?.isBlocked(adUnitId ?: "") == true) {
            Log.d("TAG::", "AdmobRewardAdvertisement ad blocked: $adUnitId")
            val rewardAdError = "Unit $adUnitId has blocked"
            request.callback?.onError(rewardAdError)
            return
        }

        Log.d("TAG::", "AdmobRewardAdvertisement load: $adUnitId")
        if (adUnitId != null) {
            RewardedAd.load(
                activity, adUnitId, AdRequest.Builder().build(),
                AdmobRewardedLoadCallback(request, activity)
            )
        }
    }
}
