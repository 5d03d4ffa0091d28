/*
 * Receives the result of one app open ad request for one unit. A loaded ad and its load time are
 * stored on the manager, and success or failure goes to the wrapped callback.
 */
package ads

import android.util.Log
import ads.analytics.AdAnalytics
import app.ads2.ResultCallback
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenLoadCallback(
    val manager: AppOpenAdManager,
    val callback: ResultCallback?,
    val adUnitId: String
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad

        ad.onPaidEventListener =
            OnPaidEventListener { adValue: AdValue ->
                AdAnalytics.logAdImpression(
                    adValue = adValue,
                    adUnitId = ad.adUnitId,
                    mediationAdapterClassName = ad.responseInfo.mediationAdapterClassName,
                    networkName = ad.responseInfo.loadedAdapterResponseInfo?.adSourceName,
                    adType = Constant.OPEN_ADS
                )
            }

        // Stamped before onSuccess, so the four-hour age check in isAdAvailable counts from this
        // load.
        manager.loadTime = Date().time
        callback?.onSuccess(ad)
        Log.d("TAG::", "onAdLoaded: Open ads ${adUnitId} ")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // The SDK error is passed on as a NullPointerException. With RetryLoadCallback, this moves
        // the load on to the next unit.
        callback?.onError(NullPointerException("Load ad error ${error.message}"))
        Log.d("TAG::", "onAdFailedToLoad: Open ads ${error.message} ")
    }
}
