/*
 * Lets a Fragment call app.support's ad-or-fallback helper directly, passing both placement keys,
 * the banner container and the optional native view unchanged.
 */
package utils

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.support.showAdOrFallback as adOrFallback
import com.veltelix.ads.NativeAdView

fun Fragment.showAdOrFallback(primary: String, secondary: String, bannerView: ViewGroup, nativeAdView: NativeAdView?) =
    adOrFallback(primary, secondary, bannerView, nativeAdView)
