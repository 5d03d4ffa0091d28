/*
 * Re-exposes app.support fragment helpers in package extensions. Some are receiver extensions, and
 * some take the fragment as their first argument. Each forwards straight to its aliased import.
 */
package extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.ViewGroup
import app.support.logEvent as supportLogEvent
import app.support.showAdOrFallback as adOrFallback
import app.support.showNativeAd as nativeAd
import com.veltelix.ads.NativeAdView
import app.support.safeNavigate as supportSafeNavigate
import app.support.collectFlowWithLifecycle as supportCollect
import app.support.navigateBack as supportNavigateBack
import app.support.registerBackPressedCallback as supportBackPressed
import app.support.setNavigationBackListener as supportNavigationBack
import kotlinx.coroutines.flow.Flow

/**
 * params defaults to null, so an event can be logged by name alone.
 */
fun Fragment.logEvent(eventName: String, params: Map<String?, Any?>? = null) = supportLogEvent(eventName, params)

/**
 * Takes the fragment as a parameter rather than a receiver; navigateBack below does the same.
 */
fun safeNavigate(fragment: Fragment, id: Int, args: Bundle?) = fragment.supportSafeNavigate(id, args)

fun Fragment.showNativeAd(nativeAdView: NativeAdView?, adUnit: String) = nativeAd(nativeAdView, adUnit)

/**
 * The primary and secondary ad keys keep their order when passed on, with the banner container and
 * the optional native view.
 */
fun Fragment.showAdOrFallback(primary: String, secondary: String, bannerView: ViewGroup, nativeAdView: NativeAdView?) =
    adOrFallback(primary, secondary, bannerView, nativeAdView)

fun <T> Fragment.collectFlowWithLifecycle(flow: Flow<T>, action: suspend (T) -> Unit) = supportCollect(flow, action)

fun navigateBack(fragment: Fragment) = fragment.supportNavigateBack()

fun Fragment.registerBackPressedCallback(action: Runnable) = supportBackPressed(action)

fun Fragment.setNavigationBackListener(action: Runnable) = supportNavigationBack(action)
