/*
 * Receives the SDK's interstitial load result for one AdmobInterstitialAd and writes it back onto
 * that owner. A failure clears the cached ad, passes the error message to the owner's stored
 * callback and reports the failure against the unit id. A success caches the ad, attaches a
 * revenue logger and then passes the owner to the callback.
 */
package ads.admob

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import app.ads2.AdBlockManager
import app.ads2.analytics.AdAnalytics
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

private const val TAG = "AdmobInterstitial"

@SuppressLint("LogNotTimber")
class AdmobInterstitialLoadCallback(
    private val owner: AdmobInterstitialAd,
    private val activity: Activity
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d(
            TAG,
            "AdmobInterstitialAdvertisement onAdsFailed  ${owner.unitId} - ${loadAdError.code} - ${loadAdError.message}"
        )
        // Clearing the cache makes a later show call fail instead of showing an older ad.
        owner.interstitialAd = null
        owner.callback?.onInterstitialFailed(loadAdError.message)
        AdBlockManager.instance?.reportLoadFailure(owner.unitId, loadAdError)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d(TAG, "AdmobInterstitialAdvertisement onAdsLoaded ${owner.unitId}")
        // The ad is cached before the callback runs, so a show call made from onInterstitialLoaded
        // finds it.
        owner.interstitialAd = interstitialAd
        interstitialAd.setOnPaidEventListener {
            AdAnalytics.logAdRevenue(
                context = activity,
                adValue = it,
                responseInfo = interstitialAd.responseInfo
            )
        }
        owner.callback?.onInterstitialLoaded(owner)
    }
}
