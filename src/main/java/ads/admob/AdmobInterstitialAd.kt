/*
 * Wraps one AdMob interstitial unit and holds at most one cached ad. load checks the block
 * manager, stores the caller's callback and starts an SDK load whose AdmobInterstitialLoadCallback
 * fills interstitialAd and reports through the stored callback. show works only after that has
 * happened. It stores the show callback and attaches a full screen callback before displaying the
 * ad. load returns this object so it can be passed on.
 */
package ads.admob

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import app.ads2.AdBlockManager
import app.ads2.AdNetwork
import app.ads2.InterstitialLoadCallback
import ads.FullScreenCallback
import app.ads2.api.AdInterstitialCallback
import app.ads2.api.AdShowCallback
import app.ads2.api.InterstitialAdvertisement
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

private const val TAG = "AdmobInterstitial"

@SuppressLint("LogNotTimber")
class AdmobInterstitialAd(val unitId: String?) :
    InterstitialAdvertisement {
    //Cached object
    var interstitialAd: InterstitialAd? = null
    /**
     * This is set by a non-blocked load and read by the load callback to report results.
     */
    var callback: AdInterstitialCallback? = null
    /**
     * This is set by show just before the ad is displayed.
     */
    var showCallback: AdShowCallback? = null

    override fun load(activity: Activity, callback: InterstitialLoadCallback): InterstitialAdvertisement {
        val blocked = AdBlockManager.instance
        // A null unit id is checked against the block list as an empty string. If it is not
        // blocked, the callback is stored below but no load starts, so that callback is never
        // called.
        if(blocked != null && blocked.isBlocked(unitId ?: "")){
            Log.d(TAG, "AdmobInterstitialAdvertisement Unit $unitId has blocked")
            callback.onInterstitialFailed("Unit $unitId has blocked")
        }  else {
            this.callback = callback
            Log.d(TAG, "AdmobInterstitialAdvertisement Load ads $unitId")
            unitId?.let {
                InterstitialAd.load(
                    activity,
                    it, AdRequest.Builder().build(),
                    AdmobInterstitialLoadCallback(this, activity)
                )
            }
        }

        return this
    }

    override fun show(activity: Activity, callback: AdShowCallback) {
        // If no ad has been cached, the show fails at once and reports ADMOB as the network.
        if (unitId == null || interstitialAd == null) {
            callback.onShowFailed(AdNetwork.ADMOB)
            return
        }

        // The show callback and full screen callback are stored before show is called, so the
        // full screen callback can reach this object and its showCallback from the first event.
        showCallback = callback
        interstitialAd?.fullScreenContentCallback = FullScreenCallback(this, activity)
        interstitialAd?.show(activity)
    }

}
