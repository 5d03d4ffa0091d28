/*
 * Fragment extension functions that pass every argument unchanged to the same-named helpers in
 * app.support, which are imported under aliases to keep the two sets of names apart.
 */
package support

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.support.navigateBack as supportNavigateBack
import app.support.logEvent as supportLogEvent
import app.support.registerBackPressedCallback as supportBackPressed
import app.support.safeNavigate as supportSafeNavigate
import app.support.setNavigationBackListener as supportNavigationBack

// The navigation and log helpers of app/support under the package some screens import them from.
fun Fragment.logEvent(eventName: String, params: Map<String?, Any?>? = null) = supportLogEvent(eventName, params)

/**
 * The destination id and its Bundle, which may be null, go through as given.
 */
fun Fragment.safeNavigate(id: Int, args: Bundle?) = supportSafeNavigate(id, args)

fun Fragment.navigateBack() = supportNavigateBack()

/**
 * The Runnable is handed on as is; when it runs is up to the app.support helper.
 */
fun Fragment.registerBackPressedCallback(action: Runnable) = supportBackPressed(action)

/**
 * A null action is passed through as well.
 */
fun Fragment.setNavigationBackListener(action: Runnable?) = supportNavigationBack(action)
