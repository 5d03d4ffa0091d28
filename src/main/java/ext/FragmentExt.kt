/*
 * Renames app.support fragment helpers for callers in package ext. Each function forwards its
 * arguments unchanged to the imported helper.
 */
package ext

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.support.collectFlowWithLifecycle
import app.support.navigateBack as supportNavigateBack
import app.support.registerBackPressedCallback
import app.support.safeNavigate as supportSafeNavigate
import app.support.setNavigationBackListener
import app.support.showAdOrFallback
import app.support.showDialog as appShowDialog
import com.veltelix.ads.NativeAdView
import kotlinx.coroutines.flow.Flow

// The screens' helpers (app/support) under the names the camera screen calls them by.
fun Fragment.handleBackPress(action: Runnable) = registerBackPressedCallback(action)

fun Fragment.handleToolbarBack(action: Runnable) = setNavigationBackListener(action)

fun Fragment.navigateBack() = supportNavigateBack()

/**
 * args may be null; it is handed on as is.
 */
fun Fragment.safeNavigate(id: Int, args: Bundle?) = supportSafeNavigate(id, args)

/**
 * The plain action is called from inside a new lambda, which is what the helper receives.
 */
fun <T> Fragment.observe(flow: Flow<T>, action: (T) -> Unit) = collectFlowWithLifecycle(flow) { action(it) }

/**
 * banner and native go to the helper as its primary and secondary keys, in that order, with the
 * container and the optional native view.
 */
fun Fragment.setupBannerAndNativeAds(banner: String, native: String, bannerView: ViewGroup, nativeAdView: NativeAdView?) =
    showAdOrFallback(banner, native, bannerView, nativeAdView)

fun Fragment.showDialog(dialog: DialogFragment) = appShowDialog(dialog)
