/*
 * Applies a boolean to a target object in one Runnable, choosing how by an integer selector, so
 * small state changes and callbacks can be posted as tasks. Some branches set an enabled state on
 * a player or engine and send event 23 only when that state changes. Others report a
 * session-not-started load or show error to an ad callback, show the soft keyboard for a view, or
 * pass the value and flag to static methods. The value must match the type cast by the selected
 * branch.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

import aderrors.LoadErrorCode
import aderrors.ShowErrorCode
import ads.AdUnit
import ads.BannerAdUnit
import ads.InterstitialAdUnit
import ads.RewardedAdUnit
import app.dispatch.FlagEvent
import app.dispatch.PlayerListener
import common.ValueHolder
import content.ContextHelper
import engine.EngineListener
import events.AdError
import events.AdEvent
import events.EventWrapper
import insets.InsetsController
import insets.ViewInsets

import com.applovin.impl.q1_2
import com.applovin.impl.sg
import com.inmobi.media.Q7_2
import com.inmobi.media.w9_2
import com.my.tracker.MyTracker
import com.my.tracker.obfuscated.k0_2

/**
 * Runnable that applies a boolean [flag] to [value] in one of several ways, selected by [type].
 */
class StateRunnable(val type: Int, val value: Any?, val flag: Boolean) : Runnable {

    /**
     * The secondary constructor takes the flag first and an AdUnit-typed value, then forwards them
     * in primary order.
     */
    constructor(flag: Boolean, value: AdUnit?, type: Int) : this(type, value, flag)

    /**
     * Selectors 0 to 9 have their own branches, and every other value goes to the else branch.
     */
    override fun run() {
        when (type) {
            0 -> {
                val listener = (value as ValueHolder).value as PlayerListener
                val player = listener.player
                // Comparing first makes the call idempotent. If enabledState is already true and
                // flag is true, nothing changes and no event is sent.
                if (player.enabledState != flag) {
                    player.enabledState = flag
                    // The same event code 23 is used in the engine branch, which passes 2 instead
                    // of 0 as the second FlagEvent argument.
                    player.listeners.sendEvent(23, FlagEvent(flag, 0))
                }
            }

            1 -> {
                q1_2.a_2.d(value as q1_2.a_2?, flag)
            }

            2 -> {
                sg.n(value as sg?, flag)
            }

            3 -> {
                val banner = value as BannerAdUnit
                val callback = banner.callback
                if (flag) {
                    // A true flag calls f with an event carrying the banner and a
                    // SESSION_NOT_STARTED load error. A false flag calls d with a
                    // SESSION_NOT_STARTED show-error event.
                    callback.f(AdEvent(null, banner), AdError(LoadErrorCode.SESSION_NOT_STARTED))
                } else {
                    callback.d(AdEvent(ShowErrorCode.SESSION_NOT_STARTED))
                }
            }

            4 -> {
                val ad = value as InterstitialAdUnit
                val callback = ad.callback
                if (flag) {
                    val event = AdEvent(null, ad)
                    // The interstitial and rewarded branches follow the banner pattern but cast
                    // the callback to their own concrete types first.
                    val error = AdError(LoadErrorCode.SESSION_NOT_STARTED)
                    (callback as com.google.ads.mediation.chartboost.g_2).f(event, error)
                } else {
                    val event = AdEvent(ShowErrorCode.SESSION_NOT_STARTED)
                    (callback as com.google.ads.mediation.chartboost.g_2).d(event)
                }
            }

            5 -> {
                val ad = value as RewardedAdUnit
                val callback = ad.callback
                if (flag) {
                    val event = AdEvent(null, ad)
                    val error = AdError(LoadErrorCode.SESSION_NOT_STARTED)
                    (callback as com.google.ads.mediation.chartboost.i_2).f(event, error)
                } else {
                    val event = AdEvent(ShowErrorCode.SESSION_NOT_STARTED)
                    (callback as com.google.ads.mediation.chartboost.i_2).d(event)
                }
            }

            6 -> {
                // The engine is reached through the wrapper's listener, and the same change-only
                // rule applies as in branch 0.
                val listener = (value as EventWrapper).listener as EngineListener
                val engine = listener.engine
                if (engine.enabledState != flag) {
                    engine.enabledState = flag
                    engine.listeners.sendEvent(23, FlagEvent(flag, 2))
                }
            }

            7 -> {
                // Shows the soft keyboard, through the window insets controller when one is available.
                val view = value as View
                // The controller stays null unless flag is true and a controller can be obtained,
                // which forces the InputMethodManager path.
                var controller: InsetsController? = null
                if (flag) {
                    // Below API 30, the context chain is unwrapped until the first Activity. The
                    // search stops there even if that Activity has no window.
                    if (Build.VERSION.SDK_INT < 30) {
                        var context: Context? = view.context
                        while (context is ContextWrapper) {
                            if (context is Activity) {
                                val window = (context as Activity).window
                                if (window != null) {
                                    controller = InsetsController(window, view)
                                }
                                break
                            }
                            context = (context as ContextWrapper).baseContext
                        }
                    } else {
                        controller = ViewInsets.getInsetsController(view)
                    }
                    if (controller != null) {
                        controller.impl.showKeyboard()
                        // Returning here skips the InputMethodManager fallback once the insets
                        // controller has shown the keyboard.
                        return
                    }
                }
                // The fallback runs when flag is false or no controller was found. The value 1 is
                // InputMethodManager.SHOW_IMPLICIT.
                ContextHelper.getSystemService(view.context, InputMethodManager::class.java).showSoftInput(view, 1)
            }

            8 -> {
                // The value and flag are passed through unchanged.
                Q7_2.y(value as Q7_2?, flag)
            }

            9 -> {
                // The value must be a Context for this call.
                w9_2.a(value as Context?, flag)
            }

            else -> {
                // Any selector above 9 or below 0 lands here, so the value must be a FlushListener
                // or null.
                k0_2.c(value as MyTracker.FlushListener?, flag)
            }
        }
    }
}
