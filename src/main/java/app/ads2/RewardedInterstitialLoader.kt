/*
 * Loads AdMob rewarded interstitial ads from a list of units. It picks the first enabled unit and
 * records the key in loadingUnits. If the unit ID is blocked, the error goes at once to a
 * RewardedInterstitialRetryCallback built from the units, the chosen unit and this loader.
 * Otherwise RewardedInterstitialAd.load starts, with a load callback that gets both the request
 * and that retry callback.
 */
package app.ads2

import adcallback.AdRewardedInterstitialCallback
import ads.config.AdUnitItem
import ads.admob.AdmobRewardedInterstitialRequest
import ads.admob.AdmobRewardedInterstitialLoadCallback
import app.collect.AdmobConfigHolder
import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

class RewardedInterstitialLoader(
    context: Context
) {
    val settings = androidx.work.a_2.e(context)
    @JvmField val loadedAds = HashMap<String, Any>()
    @JvmField val loadingUnits = LinkedHashSet<String>()
    var isShowing = false

    fun loadAd(activity: Activity, key: String, units: MutableList<AdUnitItem>?, callback: AdRewardedInterstitialCallback?) {
        // find returns the first enabled unit, so list order sets the priority.
        var unit: AdUnitItem? = null
        if (!units.isNullOrEmpty()) {
            unit = units.find { it.enabled }
        }

        if (unit == null) {
            callback?.onError("Ad was not configured")
            return
        }

        var request: AdmobRewardedInterstitialRequest? = null
        // A non-AdMob unit leaves request null, and the call ends with "Ad was not configured".
        if (AdNetwork.fromName(unit.network) == AdNetwork.ADMOB) {
            // the holder has to be initialised before an AdMob request is made
            AdmobConfigHolder.config!!
            request = AdmobRewardedInterstitialRequest(unit.unitId)
        }
        if (request == null) {
            callback?.onError("Ad was not configured")
            return
        }

        if (!loadingUnits.contains(key)) {
            loadingUnits.add(key)
            Log.d("TAG::", "loadAdsByUnitKey: add $key to loading queue")
        }

        val internalCallback = RewardedInterstitialRetryCallback(callback, units, unit, this, activity, key)

        val adUnitId = request.unitId
        // The block error goes straight to the retry callback, since no callback is stored on the
        // request here.
        if (AdBlockManager.instance?.isBlocked(adUnitId) == true) {
            Log.d("TAG::", "AdmobRewardInterstitialAds ad blocked: $adUnitId")
            val rewardInterstitialError = "Unit $adUnitId has blocked"
            internalCallback.onError(rewardInterstitialError)
            return
        }
        Log.d("TAG::", "AdmobRewardInterstitialAds load: $adUnitId")
        RewardedInterstitialAd.load(
            activity, adUnitId, AdRequest.Builder().build(),
            AdmobRewardedInterstitialLoadCallback(request, internalCallback, activity)
        )
    }
}
