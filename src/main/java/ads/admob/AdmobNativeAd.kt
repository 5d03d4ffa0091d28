/*
 * Loads one AdMob native ad and binds it into the app's NativeAdView. load checks the block
 * manager, then builds an AdLoader whose native-ad handler caches the ad and reports success. An
 * AdmobNativeListener handles failures, impressions, revenue and the ad source. populate has an
 * effect only after a load has cached nativeAd. It wires the app view's child views into the
 * Google native ad view, fills each field or hides it when the ad lacks it, and finally assigns
 * the ad to the Google view.
 */
package ads.admob

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import app.ads2.AdBlockManager
import app.ads2.NativeLoadCallback
import app.ads2.api.NativeAdvertisement
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView as GoogleNativeAdView

private const val TAG = "TAG::"

@SuppressLint("LogNotTimber")
class AdmobNativeAd(
    val unitId: String?
) : NativeAdvertisement {

    /**
     * This is filled by the AdLoader handler in load, and populate does nothing while it is null.
     */
    var nativeAd: NativeAd? = null
    /**
     * This is set by AdmobNativeListener on load to the matching known source, or to null when
     * none matches.
     */
    var adSource: AdmobAdSource? = null

    override fun load(context: Context, callback: NativeLoadCallback): NativeAdvertisement {
        // A null unit id is checked against the block list as an empty string. If it is not
        // blocked, no load starts and the callback is never called.
        if (AdBlockManager.instance?.isBlocked(unitId ?: "") == true) {
            callback.onNativeFailed()
            Log.d(TAG, "AdmobNativeAdvertisement Unit $unitId has blocked")
        } else {
            Log.d(TAG, "AdmobNativeAdvertisement load: $unitId")
            unitId?.let {
                val builder = AdLoader.Builder(context, it)
                // The handler caches the ad before reporting, so populate called from
                // onNativeLoaded sees it.
                val adLoader = builder.forNativeAd { unifiedNativeAd: NativeAd ->
                    nativeAd = unifiedNativeAd
                    callback.onNativeLoaded(this)
                }
                    .withAdListener(
                        AdmobNativeListener(
                            context, callback, this
                        )
                    )
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setMediaAspectRatio(1)
                            .build()
                    )
                    .build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }

        return this
    }

    @SuppressLint("LogNotTimber")
    override fun populate(nativeAdView: NativeAdView) {
        try {
            // Without a unit id or a cached ad, nothing is bound and the view keeps its previous
            // content.
            if (unitId == null || nativeAd == null) {
                return
            }
            nativeAdView.bindView(nativeAdView, this)
            nativeAdView.setAdvertisement(this)
            // Asset views are registered on the Google view before the ad is assigned at the end,
            // which is the order the SDK expects for tracking clicks and impressions on them.
            val gnv = nativeAdView.findViewById<GoogleNativeAdView>(R.id.google_nav_view).apply {
                this.mediaView = nativeAdView.mediaView
                this.headlineView = nativeAdView.headlineView
                this.bodyView = nativeAdView.bodyView
                this.callToActionView = nativeAdView.callToActionView
                this.iconView = nativeAdView.iconView
                this.priceView = nativeAdView.priceView
                this.starRatingView = nativeAdView.starRatingView
                this.storeView = nativeAdView.storeView
                this.advertiserView = nativeAdView.storeView
            }

            nativeAd?.apply {
                nativeAdView.headlineView?.text = headline
                mediaContent?.let {
                    nativeAdView.mediaView?.mediaContent = it
                }

                // Missing text fields use INVISIBLE, which keeps their space in the layout. A
                // missing icon uses GONE, which frees that space.
                if (body == null) {
                    nativeAdView.bodyView?.visibility = View.INVISIBLE
                } else {
                    nativeAdView.bodyView?.visibility = View.VISIBLE
                    nativeAdView.bodyView?.text = body
                }

                if (callToAction == null) {
                    nativeAdView.callToActionView?.visibility = View.INVISIBLE
                } else {
                    nativeAdView.callToActionView?.visibility = View.VISIBLE
                    nativeAdView.callToActionView?.text = callToAction
                }

                if (icon == null) {
                    nativeAdView.iconView?.visibility = View.GONE
                } else {
                    nativeAdView.iconView?.setImageDrawable(icon?.drawable)
                    nativeAdView.iconView?.visibility = View.VISIBLE
                }

                if (price == null) {
                    nativeAdView.priceView?.visibility = View.INVISIBLE
                } else {
                    nativeAdView.priceView?.visibility = View.VISIBLE
                    nativeAdView.priceView?.text = price
                }

                // One view serves as both store and advertiser view. Store text wins over
                // advertiser text, and the view hides only when both are null. For example, a null
                // store with an advertiser set shows the advertiser.
                if (store == null) {
                    if (advertiser == null) {
                        nativeAdView.storeView?.visibility = View.INVISIBLE
                    } else {
                        nativeAdView.storeView?.text = advertiser
                        nativeAdView.storeView?.visibility = View.VISIBLE
                    }
                } else {
                    nativeAdView.storeView?.visibility = View.VISIBLE
                    nativeAdView.storeView?.text = store
                }

                if (starRating == null) {
                    nativeAdView.starRatingView?.visibility = View.INVISIBLE
                } else {
                    // starRating is a getter and cannot be smart cast, so !! relies on the null
                    // check above.
                    nativeAdView.starRatingView?.rating = starRating!!.toFloat()
                    nativeAdView.starRatingView?.visibility = View.VISIBLE
                }

                gnv.nativeAd = this
            }
        } catch (e: Exception) {
            // Any exception during binding is printed and swallowed, so the view stays as far as
            // binding got.
            e.printStackTrace()
        }
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}
