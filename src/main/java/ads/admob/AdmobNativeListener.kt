/*
 * Handles AdLoader events for one AdmobNativeAd. Failures notify the callback and are reported
 * against the unit id, and impressions are logged as a native analytics event. On load it attaches
 * a revenue logger to the cached ad and records which known ad source served it.
 */
package ads.admob

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.ads2.AdBlockManager
import app.ads2.NativeLoadCallback
import app.ads2.analytics.AdAnalytics
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

private const val TAG = "TAG::"

@SuppressLint("LogNotTimber")
class AdmobNativeListener(
    private val context: Context,
    private val callback: NativeLoadCallback?,
    private val ad: AdmobNativeAd
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        callback?.onNativeFailed()
        AdBlockManager.instance?.reportLoadFailure(ad.unitId, adError)
        Log.d(TAG, "AdmobNativeAdvertisement fail: ${ad.unitId} - ${adError.code} - ${adError.message} ")
    }

    override fun onAdImpression() {
        super.onAdImpression()
        val eventName = "ad_impression_" + "native"
        AdAnalytics.logEvent(context, eventName)
        Log.d(TAG, "AdImpression logAdImpression: $eventName")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // If nativeAd is still null at this point, no revenue listener is attached.
        ad.nativeAd?.apply {
            setOnPaidEventListener {
                AdAnalytics.logAdRevenue(
                    context = context,
                    adValue = it,
                    responseInfo = responseInfo
                )
            }
        }

        // A missing response or adapter info falls back to a default id instead of failing here.
        val adSourceId = ad.nativeAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceId ?: ""
        // The known source whose ad source id the loaded ad came from
        ad.adSource = AdmobAdSource.entries.find {
            it.adSourceId == adSourceId
        }
        Log.d(TAG, "AdmobNativeAdvertisement loaded: ${ad.unitId}")
    }
}
