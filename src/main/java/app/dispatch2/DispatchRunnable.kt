/*
 * Packs many deferred tasks into one Runnable: five untyped slots are cast back to concrete types,
 * chosen by an integer selector, so callers can post work without a class for each task. Its
 * branches release an audio track and update a shared pending-release counter, pass ad lifecycle
 * events to callbacks, show or load native ads, fetch a key set over HTTP and wake a waiting
 * thread, or hand the slots to static methods of other classes. Each branch reads the slots in its
 * own order, so the arguments must match the casts of the selected branch, or run throws
 * ClassCastException.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import adcallbacks.AdCallback
import ads.AdUnit
import app.ads2.AdsManager
import app.data.AdCallbackDispatcher
import audio.AudioOutputConfig
import auth.PublicKeyLoader
import charsets.CharsetConstants
import common.ValueHolder
import core.ValueSource
import events.AdError
import events.AdEvent
import nativeads.NativeAdController
import playback.AudioTrackListener
import sync.ConditionFlag
import textio.ReaderText

import com.applovin.impl.ie
import com.applovin.impl.la_2
import com.applovin.impl.ma_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.y4_2
import com.veltelix.ads.NativeAdView
import com.inmobi.media.N1_2
import com.inmobi.media.S1_2
import com.inmobi.media.T1_2
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.vungle.ads.internal.l0_2

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Reader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * Runnable that performs one of several deferred tasks, selected by [type],
 * using the captured values [first] to [fifth].
 */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val type: Int
) : Runnable {

    /**
     * The parameter named fourth sits third in this list and third (the Handler) sits fourth, but
     * both are forwarded by name. A call written as (a, key, b, handler, c, t) therefore stores
     * handler in third and b in fourth.
     */
    constructor(first: Any?, second: String?, fourth: Any?, third: Handler?, fifth: Any?, type: Int) :
        this(first, second, third, fourth, fifth, type)

    /**
     * No branch matches selector 9, so 9, like any value below 0 or above 13, runs the else
     * branch.
     */
    override fun run() {
        when (type) {
            0 -> {
                // Releases the audio track, notifies the listener and shuts the release executor down
                // once no release is pending.
                val audioTrack = first as AudioTrack
                // The listener may be null, but when it is present the handler must be non-null,
                // because the notification path dereferences it with !!.
                val listener = second as AudioTrackListener?
                val handler = third as Handler?
                val config = fourth as AudioOutputConfig?
                val releaseCondition = fifth as ConditionFlag
                // Flush comes before release, and a throw from either call is caught so the shared
                // bookkeeping still runs.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } catch (e: Throwable) {
                    // The failure path repeats the success bookkeeping with status 1 instead of 0,
                    // then rethrows. The listener is notified only while the handler's looper
                    // thread is still alive.
                    if (listener != null && handler!!.looper.thread.isAlive) {
                        handler.post(AudioReleaseRunnable(listener, config, 1))
                    }
                    // Opening the flag lets any thread blocked on this release continue, whether
                    // or not the release succeeded.
                    releaseCondition.open()
                    // The decrement runs under the shared lock. Only the release that brings the
                    // count to zero shuts the executor down and clears it. With two pending
                    // releases, the first leaves 1 and the second reaches 0 and shuts it down.
                    synchronized(AudioOutput.releaseLock) {
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }
                    // Rethrowing after the bookkeeping lets the executor see the original failure.
                    throw e
                }
                // On success the listener gets status 0, under the same alive-thread check as the
                // failure path.
                if (listener != null && handler!!.looper.thread.isAlive) {
                    handler.post(AudioReleaseRunnable(listener, config, 0))
                }
                releaseCondition.open()
                synchronized(AudioOutput.releaseLock) {
                    if (--AudioOutput.pendingReleaseCount == 0) {
                        AudioOutput.releaseExecutor.shutdown()
                        AudioOutput.releaseExecutor = null
                    }
                }
            }

            1 -> {
                ma_2.a(first as ma_2?, second as String?, third as la_2?, fourth, fifth as JSONObject?)
            }

            2 -> {
                MediationServiceImpl.f(
                    first as MediationServiceImpl?,
                    second as ie?,
                    third as com.applovin.impl.mediation.g_2?,
                    fourth as Activity?,
                    fifth as com.applovin.impl.mediation.ads.a_2.a_3?
                )
            }

            3 -> {
                y4_2.i(
                    first as y4_2?,
                    second as View?,
                    third as FrameLayout?,
                    fourth as ViewTreeObserver?,
                    fifth as ViewTreeObserver.OnGlobalLayoutListener?
                )
            }

            4 -> {
                val controller = first as NativeAdController
                val placementKey = second as String
                val fragment = fourth as Fragment
                val internalHandler = third as Handler
                val view = fifth as NativeAdView
                // The ad is shown only when either the requested placement or the controller's
                // fallback key has an ad ready. Otherwise the task does nothing.
                if (controller.isAdReady(placementKey) || controller.isAdReady(controller.fallbackKey as String)) {
                    controller.showNativeAd(fragment, internalHandler, placementKey, view, false)
                }
            }

            5 -> {
                val ad = first as AdUnit?
                val callback = second as AdCallback?
                val event = fourth as AdEvent
                // A null ad drops the event entirely. A non-null ad with a null callback only
                // builds a message.
                if (ad != null) {
                    if (callback != null) {
                        callback.onAdShown(event)
                    } else {
                        // The message is built but not logged.
                        val message = "Callback missing for ${AdCallbackDispatcher.describeAd(ad)} on onAdShown"
                    }
                }
            }

            6 -> {
                val ad = first as AdUnit?
                val callback = second as AdCallback?
                val location = third as String?
                val error = fourth as AdError?
                if (ad != null) {
                    if (callback != null) {
                        // The event is rebuilt from the third slot's location and the ad, and the
                        // error from the fourth slot may be null.
                        callback.onAdLoaded(AdEvent(location, ad), error)
                    } else {
                        // The message is built but not logged.
                        val message = "Callback missing for ${AdCallbackDispatcher.describeAd(ad)} on onAdLoaded"
                    }
                }
            }

            7 -> {
                val ad = first as AdUnit?
                val callback = second as AdCallback?
                val event = fourth as ValueHolder
                if (ad != null) {
                    if (callback != null) {
                        // The click event comes from the fourth slot as a ValueHolder and is
                        // passed on unchanged.
                        callback.onAdClicked(event)
                    } else {
                        // The message is built but not logged.
                        val message = "Callback missing for ${AdCallbackDispatcher.describeAd(ad)} on onAdClicked"
                    }
                }
            }

            8 -> {
                // Fetches the key set, stores the key for the given key id and wakes the waiting thread.
                val openIdKeyUrl = first as URL
                val result = second as Ref.ObjectRef<String?>
                val kid = third as String
                val lock: Lock = fourth as ReentrantLock
                val condition = fifth as Condition
                // The connection is opened before the try so that the finally block can always
                // disconnect it.
                val connection = openIdKeyUrl.openConnection() as HttpURLConnection
                try {
                    val inputStream = connection.inputStream
                    val reader: Reader = InputStreamReader(inputStream, CharsetConstants.DEFAULT)
                    // The whole response is read as text in the default charset, through a
                    // BufferedReader with an 8192-character buffer.
                    val text = ReaderText.readAll(
                        if (reader is BufferedReader) reader else BufferedReader(reader, 8192)
                    )
                    connection.inputStream.close()
                    // The entry for kid is looked up in the parsed JSON. If reading or parsing
                    // throws, result.element keeps whatever value it had before.
                    result.element = JSONObject(text).optString(kid)
                } catch (e: Exception) {
                    // Errors are only logged at debug level, tagged with the loader class name,
                    // with fixed text when the exception has no message.
                    Log.d(PublicKeyLoader::class.java.name, e.message ?: "Error getting public key")
                } finally {
                    // Disconnecting and signalling happen on every path, so the waiting thread
                    // wakes even after a failure and must check result.element itself.
                    connection.disconnect()
                    lock.lock()
                    try {
                        // The lock must be held to call signal on a Condition from a
                        // ReentrantLock. Signal wakes one waiting thread.
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }

            // 9: moved to app/dispatch2/AdDispatch.kt

            10 -> {
                // All five slots are passed through in order.
                S1_2.a(first as S1_2?, second as N1_2?, third as Handler?, fourth as T1_2?, fifth as WebView?)
            }

            11 -> {
                val advertisement = first as AdsManager
                val fragment = second as Fragment
                val handler = third as Handler
                val key = fourth as String
                val view = fifth as NativeAdView
                // The native ad is loaded through the manager with the fragment, handler, key and
                // view from the slots.
                advertisement.loadNativeAdWithHandler(fragment, handler, key, view)
            }

            12 -> {
                // Here the fourth slot is passed before the third, matching the reordered
                // secondary constructor.
                PersonalizeApiClient.b(
                    first as PersonalizeApiClient?,
                    second as String?,
                    fourth as PersonalizeRequest?,
                    third as Handler?,
                    fifth as PersonalizeApiClient.OnCompleteListener?
                )
            }

            13 -> {
                // All five slots are passed through in order, four of them as strings.
                com.vungle.ads.s_2.a(
                    first as com.vungle.ads.internal.protos.g_2?,
                    second as String?,
                    third as String?,
                    fourth as String?,
                    fifth as String?
                )
            }

            else -> {
                // The else branch also receives any unmatched selector, so a wrong type value
                // reaches these casts.
                l0_2.c(
                    first as Context?,
                    second as String?,
                    third as l0_2?,
                    fourth as com.vungle.ads.K_2?,
                    fifth as ValueSource?
                )
            }
        }
    }
}
