/*
 * Short names for hiding a view and for checking an ad key, plus two fragment helpers that take
 * the fragment as an argument.
 */
package extensions

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import app.collect.BannerAdLoader
import app.collect.hide
import app.support.logEvent as supportLogEvent
import app.support.registerBackPressedCallback

fun View.gone() = hide()

/**
 * The activity itself is the context that the ad check receives.
 */
fun Activity.isAdEnabled(key: String) = BannerAdLoader.isAdEnabled(this, key)

/** The fragment helpers in the call form of the onboarding module. */
object FragmentExtensions {
    fun handleBackPress(fragment: Fragment, action: () -> Unit) = fragment.registerBackPressedCallback(action)

    fun logEvent(fragment: Fragment, eventName: String) = fragment.supportLogEvent(eventName)
}
