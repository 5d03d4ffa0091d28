// Stand-in for the Mintegral interstitial network (its SDK is not served): every load goes unfilled.
package ads.mintegral

import android.app.Activity
import app.ads2.AdNetwork
import app.ads2.InterstitialLoadCallback
import app.ads2.api.InterstitialAdvertisement
import callbacks.AdShowCallback

class MintegralInterstitialAd(val placementId: String, val unitId: String?) : InterstitialAdvertisement {
    override fun load(activity: Activity, callback: InterstitialLoadCallback): InterstitialAdvertisement {
        com.google.android.gms.ads.MobileAds.post { callback.onFailed("Mintegral is not available") }
        return this
    }

    override fun show(activity: Activity, callback: AdShowCallback) = callback.onShowFailed(AdNetwork.MINTEGRAL)
}
