/*
 * Builds an AdMob banner view for a configured unit id and starts loading it, refusing units the
 * block manager reports as blocked. The view gets an AdmobBannerListener that forwards load
 * results to the caller's callback. The view is returned while it is still loading, so the
 * callback is how the caller learns the outcome.
 */
package ads.admob

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.ads2.AdBlockManager
import app.ads2.api.AdBannerCallback
import app.util.BundleHelper
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

private const val TAG = "TAG::"

class AdmobBannerCreator(
    private val adSize: AdSize?,
    private val unitId: String?
) {

    @SuppressLint("LogNotTimber")
    fun createBanner(context: Context, callback: AdBannerCallback, collapsible: String?): AdView? {
        // A null unit id returns null without calling the callback, unlike the blocked case below.
        val id = unitId ?: return null

        if (AdBlockManager.instance?.isBlocked(id) == true) {
            callback.onBannerFailed()
            Log.d(TAG, "AdmobBannerAdvertisement $id has blocked")
            return null
        }

        Log.d(TAG, "AdmobBannerAdvertisement createByContext: $id")
        val adView = AdView(context)
        val finalAdSize = adSize ?: run {
            val displayMetrics = context.resources.displayMetrics
            // The width is converted from pixels to dp, for example 1080 px at density 2.75 gives
            // 392 after truncation. That width sizes the adaptive anchored banner, and BANNER is
            // used if no size comes back.
            val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth) ?: AdSize.BANNER
        }
        adView.setAdSize(finalAdSize)
        adView.adUnitId = id
        adView.adListener = AdmobBannerListener(context, callback, id, adView)
        // Only a non-null collapsible value adds an AdMob network extras bundle under the key
        // collapsible. Otherwise the request carries no extras.
        val extra = collapsible?.let { BundleHelper.stringBundle("collapsible", it) }
        val builder = AdRequest.Builder()
        extra?.let {
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, it)
        }
        adView.loadAd(builder.build())
        return adView
    }
}
