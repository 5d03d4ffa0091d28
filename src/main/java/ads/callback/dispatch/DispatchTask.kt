/*
 * Runs one of many handlers chosen by an integer opcode, casting the untyped target and argument
 * to the types that branch expects, so a wrong pairing of opcode and payload throws
 * ClassCastException from run. Most opcodes forward straight to a static method of an imported
 * library type. Opcodes 13 to 21 carry their own logic: choosing between a native ad and its
 * placeholder, building Base64-encoded JSON error and metric reports that are posted to remote
 * endpoints, probing the device for root and writing the result into a shared map, a two-step
 * click redirect in which opcode 17 fetches a URL and posts a new task with opcode 18, rebinding a
 * banner view with a fresh viewability tracker, and MRAID expand handling. Every opcode outside 0
 * to 28, negatives included, falls to the last branch.
 */
package ads.callback.dispatch

import app.ads2.AdsManager

import app.util.BannerViewController

import mraid.ExpandController

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.ProgressBar

import onboarding.OnboardNativeScreen

import binding.NativeOnboardBinding

import com.inmobi.media.J1_2
import com.inmobi.media.L7_2
import com.inmobi.media.O7_2
import com.inmobi.media.W7_2
import com.inmobi.media.j7_2
import com.inmobi.media.k7_2
import com.inmobi.media.o0_2
import com.inmobi.media.qb_2
import com.inmobi.media.t5_2
import com.inmobi.media.w0_2
import com.inmobi.media.x8_2
import com.inmobi.media.y5_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.sdk.controller.v_2
import com.qonversion.android.sdk.internal.AdvertisingProvider
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.g1_2

import ad.view.AdClickTracker
import ad.view.AdContentBuilder
import ad.view.AdCreative
import ad.view.AdRequestData
import ad.view.BannerAdCreative
import ad.view.ClickRedirectResolver
import ad.view.DeviceInfoCollector
import ad.view.DirectUrlAction
import ad.view.EnvironmentParamsProvider
import ad.view.ErrorEvent
import ad.view.MraidDialog
import ad.view.RegularUrlAction
import ad.view.Threads
import ad.view.TouchActionFlags
import ad.view.TrackingRequestSender
import ad.view.ViewabilityTracker

import bridge.BridgeHost
import placement.AdPlacementHandler
import strings.Messages

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.CountDownLatch

import org.json.JSONArray
import org.json.JSONObject

/**
 * Runnable that forwards [target] and [argument] to one of several callbacks chosen by [opcode].
 */
class DispatchTask(val opcode: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (opcode) {
            // Only the argument is cast here; the target is passed on as Any? without a check.
            0 -> k7_2.a(target, argument as k7_2)
            1 -> o0_2.a(target as j7_2, argument as w0_2)
            2 -> t5_2.a(target as t5_2, argument as W7_2)
            3 -> w0_2.a(target as Context, argument as w0_2)
            4 -> w0_2.a(target as w0_2, argument as qb_2)
            5 -> w0_2.a(target as w0_2, argument as JSONObject)
            6 -> x8_2.a(target as L7_2, argument as O7_2)
            7 -> y5_2.a(target as y5_2, argument as J1_2)
            8 -> InMobiSdk.c(target as SdkInitializationListener, argument as String)
            9 -> IronSourceThreadManager.b(target as Runnable, argument as CountDownLatch)
            10 -> LevelPlayNativeAd.e(target as LevelPlayNativeAd, argument as IronSourceError)
            11 -> v_2.i(target as v_2, argument as String)
            12 -> v_2.r_2.a(target as v_2.r_2, argument as String)
            13 -> {
                val adsManager = target as AdsManager
                val screen = argument as OnboardNativeScreen
                // Both placements are checked for readiness below, but only this name is passed to
                // the load call.
                val placement = "native_onboard_full"
                // Show the native ad when either placement is ready, otherwise the placeholder layout
                if (adsManager.isPlacementLoaded(placement) || adsManager.isPlacementLoaded("native_backup")) {
                    (screen.binding as NativeOnboardBinding).nativeAdView.setVisibility(View.VISIBLE)
                    (screen.binding as NativeOnboardBinding).placeholder.root.setVisibility(View.GONE)
                    // Loading uses the screen's own handler and the native ad view from its
                    // binding, and it runs whether the main or the backup placement was the one
                    // found ready.
                    adsManager.loadNativeAdWithHandler(screen, screen.handler, placement, (screen.binding as NativeOnboardBinding).nativeAdView)
                } else {
                    (screen.binding as NativeOnboardBinding).nativeAdView.setVisibility(View.GONE)
                    (screen.binding as NativeOnboardBinding).placeholder.root.setVisibility(View.VISIBLE)
                }
            }
            14 -> {
                val eventError = target as ErrorEvent
                val context = argument as Context
                val build = JSONObject()
                // Any exception from put is swallowed, so the report can be sent with only the
                // fields added before the failure.
                try {
                    build.put("sdk", "myTarget")
                    build.put("sdkver", "5.22.1")
                    build.put("os", "Android")
                    build.put("osver", Build.VERSION.RELEASE)
                    build.put("type", "error")
                    build.put("name", eventError.name)
                    if (eventError.message != null) {
                        build.put("message", eventError.message)
                    }
                    // A slot of zero or below is left out of the report, so only positive slots
                    // appear.
                    if (eventError.slot > 0) {
                        build.put("slot", eventError.slot)
                    }
                    if (eventError.url != null) {
                        build.put("url", eventError.url)
                    }
                    if (eventError.bannerId != null) {
                        build.put("bannerId", eventError.bannerId)
                    }
                    if (eventError.data != null) {
                        build.put("data", eventError.data)
                    }
                } catch (ignored: Throwable) {
                }

                // The JSON is serialised once, and the same text is logged and then encoded, so
                // the log shows exactly what is sent.
                val message = build.toString()
                logging.DebugLog.log(
                    null,
                    "send message to log:\n $message"
                )
                // Base64.DEFAULT wraps its output with line breaks, so the receiving side has to
                // accept multi-line Base64.
                val encodedLog =
                    Base64.encodeToString(message.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
                // The encoded report goes to the SDK log endpoint from the given context; nothing
                // waits for a reply or reads one.
                ad.view.AdContextSender(0).send(
                    context,
                    "https://ad.mail.ru/sdk/log/", encodedLog, null
                )
            }
            15 -> (target as EnvironmentParamsProvider).collect(argument as Context)
            16 -> {
                val collector = target as DeviceInfoCollector
                val map = argument as MutableMap<String, String>
                // Root detection: test-keys build, known su binaries, `which su`, Magisk mounts
                var rooted = false
                // Build.TAGS can be null, which is why it is checked before contains.
                val buildTags = Build.TAGS
                if (buildTags != null && buildTags.contains("test-keys")) {
                    rooted = true
                }
                if (!rooted) {
                    // Each later probe runs only while no earlier one has found root, so the
                    // cheapest checks come first.
                    val files = arrayOf(
                        "/system/app/Superuser.apk",
                        "/sbin/su",
                        "/system/bin/su",
                        "/system/xbin/su",
                        "/data/local/xbin/su",
                        "/data/local/bin/su",
                        "/system/sd/xbin/su",
                        "/system/bin/failsafe/su",
                        "/data/local/su",
                        "/su/bin/su"
                    )
                    val len = files.size
                    var f = 0
                    // The scan stops at the first path that exists; if none of the ten exists,
                    // rooted stays false.
                    while (true) {
                        if (f >= len) break
                        if (File(files[f]).exists()) {
                            rooted = true
                            break
                        }
                        ++f
                    }
                }
                if (!rooted) {
                    val rt = Runtime.getRuntime()
                    val commands = arrayOf("/system/xbin/which su", "/system/bin/which su", "which su")
                    val len = commands.size
                    var j = 0
                    while (j < len) {
                        val cmd = commands[j]
                        var process: Process? = null
                        var bufferedReader: BufferedReader? = null
                        var tempRooted = false
                        // A command that cannot run, for example because which is absent, throws;
                        // the exception is swallowed, and that command counts as not rooted.
                        try {
                            process = rt.exec(cmd)
                            bufferedReader = BufferedReader(InputStreamReader(process!!.inputStream))
                            val builder = StringBuilder()

                            while (true) {
                                // All output lines are joined, and any non-empty stdout, such as a
                                // printed su path, marks the device rooted.
                                var line: String = bufferedReader.readLine() ?: break
                                builder.append(line)
                            }

                            process.destroy()
                            val `in` = builder.toString()
                            if (!TextUtils.isEmpty(`in`)) {
                                tempRooted = true
                            }
                        } catch (ignored: Throwable) {
                        } finally {
                            // The reader and the process are released in finally, so a failed read
                            // still frees both before the next command is tried.
                            if (bufferedReader != null) {
                                try {
                                    bufferedReader.close()
                                } catch (ignored: Throwable) {
                                }
                            }

                            if (process != null) {
                                try {
                                    process.destroy()
                                } catch (ignored: Throwable) {
                                }
                            }
                        }

                        if (tempRooted) {
                            rooted = true
                            break
                        }
                        ++j
                    }
                }
                if (!rooted) {
                    val locale = Locale.US
                    // The mount table read is the one for this process, with the file name derived
                    // from the current pid.
                    val fileName = Messages.concat("/proc/", android.os.Process.myPid(), "/mounts")
                    var bufferedReader: BufferedReader? = null
                    try {
                        bufferedReader = BufferedReader(InputStreamReader(FileInputStream(fileName)))
                        val tags = arrayOf(
                            "/sbin/.magisk/",
                            "/sbin/.core/mirror",
                            "/sbin/.core/img",
                            "/sbin/.core/db-0/magisk.db"
                        )
                        // Every mount line is read, even after a match, until the reader returns
                        // null.
                        while (true) {
                            val line = bufferedReader.readLine()
                            if (line == null) {
                                break
                            }
                            var matched = false
                            var index = 0
                            while (true) {
                                // The bound of 4 equals the number of Magisk path fragments in
                                // tags.
                                if (index >= 4) {
                                    break
                                }
                                if (line.contains(tags[index])) {
                                    matched = true
                                    break
                                }
                                ++index
                            }
                            if (matched) {
                                rooted = true
                            }
                        }
                    } catch (ignored: Throwable) {
                    } finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close()
                            } catch (ignored: Throwable) {
                            }
                        }

                    }
                }

                // The write is made while holding the collector's lock, so it is serialised with
                // other code that locks the same collector; the value is "1" or "0".
                synchronized(collector) { map.put("rooted", if (rooted) "1" else "0") }
            }
            17 -> {
                val resolver = target as ClickRedirectResolver
                val context = argument as Context
                // The redirect request runs synchronously inside run, so this task blocks until
                // the tracking request returns its body.
                val redirectUrl = TrackingRequestSender().request(context, resolver.url, null, null).body as String
                if (resolver.listener != null) {
                    // The fetched URL goes to opcode 18 through Threads.post with the same
                    // resolver, so opening the click happens on that posting target rather than
                    // here.
                    Threads.post(DispatchTask(18, target, redirectUrl))
                }
            }
            18 -> {
                val resolver = target as ClickRedirectResolver
                val urlToClick = argument as String
                // The listener is checked again because it can be cleared between posting and
                // running, and once it is null the click is dropped.
                if (resolver.listener != null) {
                    val tracker = (resolver.listener as AdPlacementHandler).owner as AdClickTracker
                    val ad = (resolver.listener as AdPlacementHandler).creative as AdCreative
                    val context = (resolver.listener as AdPlacementHandler).context as Context
                    // An empty URL skips opening anything, but the creative is still removed and
                    // the listener cleared, so each listener handles at most one click.
                    if (!TextUtils.isEmpty(urlToClick)) {
                        // ClickRedirectResolver.isDirectUrl decides between a DirectUrlAction and
                        // a RegularUrlAction, and both receive the same creative and URL.
                        val action = if (ClickRedirectResolver.isDirectUrl(urlToClick)) DirectUrlAction(ad, urlToClick) else RegularUrlAction(
                            ad,
                            urlToClick
                        )
                        action.open(context)
                    }
                    // Taking the creative out of the shared activeCreatives set and nulling the
                    // listener ends this click flow.
                    AdClickTracker.activeCreatives.remove(ad)
                    resolver.listener = null
                }
            }
            19 -> {
                val controller = target as BannerViewController
                val progressBar = argument as ProgressBar
                val topAlignedAdViewGL = controller.adView as TouchActionFlags
                // The new content is built from the controller's banner creative using the ad
                // view's context.
                controller.content = AdContentBuilder.build(controller.creative as BannerAdCreative, 1, null, topAlignedAdViewGL.context)
                // Only a weak reference to the view is kept, so the controller does not keep the
                // view alive.
                controller.viewRef = WeakReference(topAlignedAdViewGL)
                // The progress bar is hidden and the ad view shown only after content has been
                // built.
                progressBar.visibility = View.GONE
                topAlignedAdViewGL.visibility = View.VISIBLE
                // Any previous tracker is stopped before it is replaced, so each controller has at
                // most one live tracker.
                if (controller.tracker != null) {
                    (controller.tracker as ViewabilityTracker).stop()
                }
                val adCreative = (controller.creative as BannerAdCreative).scaleParams
                val sharedConfig = (controller.creative as BannerAdCreative).sharedConfig
                // The new tracker is built from the creative's scale parameters and shared config.
                controller.tracker = ViewabilityTracker(adCreative, sharedConfig, true)
                // A tracker created while the controller is detached exists but tracks no view
                // yet.
                if (controller.attached) {
                    (controller.tracker as ViewabilityTracker).track(topAlignedAdViewGL as View)
                }
            }
            20 -> {
                val requestData = target as AdRequestData
                val context = argument as Context
                val readyDataQueue = JSONObject()

                try {
                    // Each request parameter becomes a top-level key of the message.
                    val paramIterator = requestData.params.entries.iterator()

                    while (paramIterator.hasNext()) {
                        val event = paramIterator.next() as Map.Entry<*, *>
                        readyDataQueue.put(event.key as String, event.value)
                    }

                    val events = JSONArray()
                    // Because "events" is put after the parameters, it replaces any parameter of
                    // the same name.
                    readyDataQueue.put("events", events)
                    val metricIterator = requestData.metrics.entries.iterator()

                    // Each metric becomes an object of type and value; for example, a metric a=3
                    // adds {"type":"a","value":3} to events.
                    while (metricIterator.hasNext()) {
                        val e = metricIterator.next() as Map.Entry<*, *>
                        val event = JSONObject()
                        event.put("type", e.key)
                        event.put("value", e.value)
                        events.put(event)
                    }
                } catch (ignored: Throwable) {
                }

                val message = readyDataQueue.toString()
                logging.DebugLog.log(
                    null,
                    "MetricMessage: Send metrics message - \n $message"
                )
                val encodedMetricData =
                    Base64.encodeToString(message.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
                // Metrics are encoded and posted in the same way as error reports, but to the
                // metrics endpoint.
                ad.view.AdContextSender(0).send(
                    context,
                    "https://ad.mail.ru/sdk/ms/", encodedMetricData, null
                )
            }
            21 -> {
                val expandController = target as ExpandController
                val redirectUrl = argument as String
                // A non-empty URL is loaded into the bridge; an empty one reports an expand error
                // to the bridge and dismisses the MRAID dialog.
                if (!TextUtils.isEmpty(redirectUrl)) {
                    (expandController.bridge as BridgeHost).load(redirectUrl)
                } else {
                    (expandController.bridge as BridgeHost).reportError("expand", "Failed to handling mraid")
                    (expandController.dialog as MraidDialog).dismiss()
                }
            }
            // Opcodes 22 to 28 and the default branch forward straight to the static method of the
            // named library type.
            22 -> AdvertisingProvider.a(target as Context, argument as AdvertisingProvider.Callback)
            23 -> BiddingBaseManager.a(target as BiddingBaseManager, argument as BiddingSignals)
            24 -> BiddingBaseManager.b(target as BiddingBaseManager, argument as String)
            25 -> ShowOperationState.b(target as ShowOperationState, argument as String)
            26 -> ShowOperationState.d(target as ShowOperationState, argument as UnityAds.UnityAdsShowCompletionState)
            27 -> Store.a(target as Int?, argument as String)
            28 -> com.vungle.ads.z_2.a(target as com.vungle.ads.z_2, argument as g1_2)
            else -> com.vungle.ads.C_2.b(target as com.vungle.ads.D_2, argument as g1_2)
        }
    }
}
