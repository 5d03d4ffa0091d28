/*
 * Listens to the lifecycle of one banner AdView. Failures go to the callback and are reported to
 * the block manager, and impressions are logged as an analytics event. A successful load attaches
 * a paid-event revenue logger and then hands the view to the callback.
 */
package ads.admob

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.ads2.AdBlockManager
import app.ads2.analytics.AdAnalytics
import app.ads2.api.AdBannerCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

private const val TAG = "TAG::"

@SuppressLint("LogNotTimber")
class AdmobBannerListener(
    private val context: Context,
    private val callback: AdBannerCallback?,
    private val adUnitId: String,
    private val adView: AdView
) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // The callback is told first, then the failure is reported against this unit id.
        callback?.onBannerFailed()
        AdBlockManager.instance?.reportLoadFailure(adUnitId, loadAdError)
        Log.d(TAG, "AdmobBannerAdvertisement onAdFailedToLoad: " + loadAdError.message)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        val eventName = "ad_impression_" + "banner"
        AdAnalytics.logEvent(context, eventName)
        Log.d(TAG, "AdImpression logAdImpression: $eventName")
    }


    override fun onAdLoaded() {
        super.onAdLoaded()
        // The listener is set again on each load. It reads adView.responseInfo when a payment
        // arrives, so revenue is logged with the response current at that moment.
        adView.setOnPaidEventListener {
            AdAnalytics.logAdRevenue(
                context = context,
                adValue = it,
                responseInfo = adView.responseInfo
            )
        }
        callback?.onBannerLoaded(adView)
        Log.d(TAG, "AdmobBannerAdvertisement onAdLoaded: $adUnitId $this")
    }
}
