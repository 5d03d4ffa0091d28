/*
 * Turns app.support's fragment extensions into plain functions that take the fragment first. It
 * also adds a toast extension that takes a string resource id.
 */
package helpers

import androidx.fragment.app.Fragment
import app.support.collectFlowWithLifecycle as collectFlow
import app.support.navigateBack as destroy
import app.support.logEvent as log
import app.support.registerBackPressedCallback as registerBack
import kotlinx.coroutines.flow.Flow

/** The fragment helpers of app.support in the form the subscription screen calls them. */
fun logEvent(fragment: Fragment, eventName: String, params: Map<String?, Any?>?) = fragment.log(eventName, params)

/**
 * The helper is imported as destroy; it is app.support's navigateBack.
 */
fun navigateBack(fragment: Fragment) = fragment.destroy()

fun registerBackPressedCallback(fragment: Fragment, action: Runnable) = fragment.registerBack(action)

fun <T> collectFlowWithLifecycle(fragment: Fragment, flow: Flow<T>, action: suspend (T) -> Unit) = fragment.collectFlow(flow, action)

/**
 * Passes this fragment and the resource id to app.support.showToast.
 */
fun Fragment.showToast(messageId: Int) = app.support.showToast(this, messageId)
