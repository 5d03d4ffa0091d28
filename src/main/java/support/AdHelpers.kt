/*
 * Fragment extensions for banner, native, interstitial and fallback ads. Each delegates to the
 * app.support helper imported under an alias and passes its arguments unchanged.
 */
package support

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.support.showAdOrFallback as adOrFallback
import app.support.showBannerAd as bannerAd
import app.support.showInterstitialAd as interstitialAd
import app.support.showNativeAd as nativeAd
import com.veltelix.ads.NativeAdView

// The screens' ad helpers (app/support/FragmentAds.kt) under the package some screens import them from.
fun Fragment.showBannerAd(bannerView: ViewGroup, eventLabel: String) = bannerAd(bannerView, eventLabel)

/**
 * nativeAdView may be null and is forwarded as given.
 */
fun Fragment.showNativeAd(nativeAdView: NativeAdView?, adUnit: String) = nativeAd(nativeAdView, adUnit)

/**
 * runnable is optional and is handed on unchanged.
 */
fun Fragment.showInterstitialAd(adUnit: String, runnable: Runnable?) = interstitialAd(adUnit, runnable)

/**
 * The primary and secondary keys keep their order when forwarded.
 */
fun Fragment.showAdOrFallback(primary: String, secondary: String, bannerView: ViewGroup, nativeAdView: NativeAdView?) =
    adOrFallback(primary, secondary, bannerView, nativeAdView)
