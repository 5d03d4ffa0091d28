/*
 * Runs one of several deferred calls as a single Runnable. The constructor stores four untyped
 * arguments and an integer id, and run() uses the id to pick a branch, casts the arguments to the
 * types that branch needs, and does the work on the calling thread. Callers must pass arguments in
 * the order and types the chosen branch expects, because a mismatch fails only when run() casts
 * them. Many branches hand the arguments straight to a static method of an SDK class. Others do
 * the work inline: rescheduling work items, requesting ads, starting an SDK session, predicting
 * app events, scheduling transport events and loading media.
 */
package app.ads.tasks

import ad.debug.DebugLog
import ad.view.AdContextSender
import ad.view.ConfigItem
import ad.view.LoadListener
import ad.view.MediaLoader
import ad.view.TokenUtils
import ad.view.TrackingRequestSender
import ad.view.VideoDownloader
import ads.config.AdPlacement
import ads.config.AdType
import adunits.Ad
import adunits.BannerAd
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.work.impl.WorkDatabase
import app.ads2.AdsManager
import app.ads2.AdsManagerWhenMappings
import app.ads2.BannerPreloader
import app.ads2.DismissHandler
import app.ads2.LoadResultCallback
import app.ads2.OpenAdLoader
import app.ads2.PreloadRegistry
import app.ads2.RewardInterLoadListener
import app.ads2.RewardInterManager
import app.ads2.RewardManager
import app.ads2.SplashLoadCallback
import app.util.Helpers
import appopen.AppOpenController
import appopen.RunnableAdapter
import cctbackend.CctBackend
import collectionutil.CollectionUtils
import collectionutil.EmptyMaps
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.d5_2
import com.applovin.impl.gc_2
import com.applovin.impl.la_2
import com.applovin.impl.ma_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.tb_2
import com.applovin.sdk.AppLovinAd
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.A4_2
import com.inmobi.media.Q5_2
import com.inmobi.media.X5_2
import com.inmobi.media.fc_2
import com.inmobi.media.m7_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.hq
import com.ironsource.iq
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.oq
import com.my.tracker.obfuscated.a1_2
import com.my.tracker.obfuscated.w0_2
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.my.tracker.personalize.PersonalizeResponse
import com.my.tracker.recsys.OfferRequest
import crashshield.CrashShield
import eventprediction.FeatureBuilder
import eventprediction.PredictionHistory
import eventprediction.ViewClickHandler
import eventstore.EventStore
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import loaders.BaseLoader
import logging.ConfigPrinter
import mediaevents.EventDispatch
import mediaevents.MediaEventListener
import mediaevents.MediaPeriod
import modeling.ModelManager
import modeling.ModelTask
import natives.NativeManager
import org.json.JSONObject
import scheduletasks.ScheduledRunnable
import scheduling.WorkHelper
import scheduling.WorkItem
import sdkcore.AdUnitBase
import sdkcore.BannerSize
import sdkcore.CrashHandler
import sdkcore.IdentityToken
import sdkcore.PredictionHandler
import sdkcore.SdkInitializer
import sdkcore.SdkLog
import sdkcore.SdkStarter
import sdkcore.SessionTracker
import sdkerrors.StartError
import sdkstart.StartErrorCode
import splashflow.OpenAdSplashCallback
import textutil.StringChecks
import transport.EventInternal
import transport.TransportContext
import transportcallback.ScheduleCallback
import transportscheduler.EventScheduler
import valuecheck.ValueChecks
import workspec.ExecutorTaskHolder

/**
 * Runs one of several deferred tasks; [taskId] selects the task and the four arguments are its captured values.
 */
class AdTaskRunnable(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val taskId: Int
) : Runnable {
    /**
     * run() returns nothing, so results reach callers only through the listeners and objects
     * passed in as arguments. The suppression covers the generic List and Map casts, which are not
     * checked element by element at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Ids 0 to 28 each have a branch, and any other value, negative ones included, falls
        // through to the final branch, which forwards to OfferRequest.b. A cast to a non-null type
        // throws when the argument is null or of another type, and that exception leaves run()
        // unless the branch itself catches it.
        when (taskId) {
            // Branches 0 and 13 share one shape: the first argument supplies only an index, and
            // the second object receives that index together with the last two arguments, either
            // of which may be null.
            0 -> {
                val eventSource = firstArg as EventSource
                val bannerHelper = secondArg as BannerHelper
                val taskCallback = thirdArg as TaskCallback?
                val taskState = fourthArg as TaskState?
                bannerHelper.dispatch(eventSource.index, taskCallback, taskState)
            }

            // Every work item is cancelled against the holder's id first, and only then is the
            // same list scheduled with the nullable configuration and database. An empty list
            // skips the loop but still reaches schedule.
            1 -> {
                val list = firstArg as List<WorkItem>
                val executorTaskHolder = secondArg as ExecutorTaskHolder
                val configuration = thirdArg as androidx.work.b_2?
                val workDatabase = fourthArg as WorkDatabase?
                for (workItem in list) {
                    workItem.cancel(executorTaskHolder.id)
                }
                WorkHelper.schedule(configuration, workDatabase, list)
            }

            // The four arguments go unchanged and in order to a static method. Every cast here is
            // nullable, so null arguments pass through. Most of the later one-call branches follow
            // this same pattern.
            2 -> d5_2.b(
                firstArg as d5_2?,
                secondArg as com.applovin.impl.adview.a_2?,
                thirdArg as Activity?,
                fourthArg as String?
            )

            3 -> gc_2.P(
                firstArg as AppLovinAdViewEventListener?,
                secondArg as AppLovinAd?,
                thirdArg as AppLovinAdView?,
                fourthArg as AppLovinAdViewDisplayErrorCode?
            )

            // The third argument is passed on without any cast, so it accepts any object. The
            // fourth must be a List or null.
            4 -> {
                val maVar = firstArg as ma_2?
                val laVar = secondArg as la_2?
                val list2 = fourthArg as List<*>?
                ma_2.b(maVar, laVar, thirdArg, list2)
            }

            5 -> ImageViewUtils.d(
                firstArg as com.applovin.impl.sdk.j_2?,
                secondArg as String?,
                thirdArg as ImageView?,
                fourthArg as Uri?
            )

            // Unlike the plain forwarding branches, the call order differs from the argument order
            // here: the ViewGroup from the second argument is passed last, after the context and
            // the observer.
            6 -> {
                val tbVar = firstArg as tb_2?
                val viewGroup = secondArg as ViewGroup?
                tb_2.b(tbVar, thirdArg as Context?, fourthArg as AppLovinFullscreenAdViewObserver?, viewGroup)
            }

            7 -> com.applovin.impl.v_2.a(
                firstArg as com.applovin.impl.v_2?,
                secondArg as com.applovin.impl.v_2.b_2?,
                thirdArg as String?,
                fourthArg as String?
            )

            // The second argument is the receiver of the call. The first Runnable may be null, but
            // a null Activity or a null second Runnable makes the cast throw before loadDefaultAds
            // runs.
            8 -> {
                (secondArg as AdsManager).loadDefaultAds(firstArg as Runnable?, thirdArg as Activity, fourthArg as Runnable)
            }

            9 -> {
                val ad = firstArg as Ad
                val adUnit = secondArg as AdUnitBase
                val location = thirdArg as String
                // The bid response may be null and is passed to the queue as it is.
                val bidResponse = fourthArg as String?
                val requestQueue = adUnit.requestQueue
                // A banner request carries a BannerSize built from the ad itself, cast to
                // ViewGroup, plus the ad's width and height. That cast requires every BannerAd to
                // be a ViewGroup.
                if (ad is BannerAd) {
                    requestQueue.request(
                        location,
                        adUnit,
                        bidResponse,
                        BannerSize(ad as ViewGroup, ad.getBannerWidth(), ad.getBannerHeight())
                    )
                } else {
                    // Every other ad type is requested with no size.
                    requestQueue.request(location, adUnit, bidResponse, null)
                }
            }

            10 -> {
                val starter = firstArg as SdkStarter
                val appId = secondArg as String
                val appSignature = thirdArg as String
                val onStarted = fourthArg as com.google.ads.mediation.chartboost.d_2
                // Identity setup runs first, and its failures, including an interrupt during the
                // sleep, are only logged. A failure here therefore never stops the session and
                // initializer steps below.
                try {
                    // This waits 100 ms on the running thread before the identity provider is
                    // touched.
                    Thread.sleep(100L)
                    val identityProvider = starter.identityProvider
                    // An identity is loaded only when none is set yet. A token is refreshed only
                    // when the atomic reference held in tokenRef contains null. Both checks read
                    // the current state, so a repeated run skips work that is already done.
                    if (identityProvider.identity == null) {
                        identityProvider.loadIdentity()
                    }
                    if ((identityProvider.tokenRef.value as AtomicReference<*>).get() as IdentityToken? == null) {
                        identityProvider.refreshToken(identityProvider.context)
                    }
                } catch (e: Exception) {
                    Log.d("ChartboostApi", "startIdentity error $e")
                }
                // The session tracker starts no matter how identity setup ended.
                SessionTracker.instance.start(starter.context)
                val initializer: SdkInitializer = starter.initializer
                // Locking on the initializer makes callback registration and the started check
                // atomic between runs of this branch. When two runs race, only one takes the setup
                // path and the other just adds its callback.
                synchronized(initializer) {
                    try {
                        // The new CrashHandler wraps whichever default handler is installed at
                        // that moment. This happens on every run, so each run adds one more
                        // wrapping layer around the previous handler.
                        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(defaultUncaughtExceptionHandler))
                        // The callback is added before the started check, so later runs still
                        // queue their callback even though they skip setup.
                        initializer.startCallbacks.add(AtomicReference(onStarted))
                        if (!initializer.started) {
                            // A launch count of 2 or more clears firstLaunch. A count of 0 or 1
                            // leaves it as it was.
                            if (initializer.settings.launchCount > 1) {
                                initializer.firstLaunch = false
                            }
                            // started is set before setup and start, so a run that enters the lock
                            // later sees it and skips this whole block.
                            initializer.started = true
                            initializer.setup()
                            // When the initializer is already initialized, finish receives null
                            // rather than a StartError and listeners are notified at once.
                            // Otherwise start is called with the app id and signature.
                            if (initializer.initialized) {
                                initializer.finish(null)
                                initializer.initialized = true
                                initializer.notifyStarted()
                            } else {
                                initializer.start(appId, appSignature)
                            }
                            // The warning is logged only when the consent store has no coppa entry
                            // and initialization has not completed by this point.
                            if (initializer.consentStore.get("coppa") == null && !initializer.initialized) {
                                Log.w(
                                    SdkLog.TAG,
                                    "COPPA is not set. If this app is child directed, please use \u00b4addDataUseConsent(android.content.Context, com.chartboost.sdk.Privacy.model.COPPA)\u00b4 to set the correct value."
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception inside the locked block ends in finish with an INTERNAL
                        // StartError wrapping it, still while holding the lock.
                        initializer.finish(StartError(StartErrorCode.INTERNAL, e))
                    }
                }
            }

            11 -> {
                val viewData = firstArg as JSONObject
                val buttonText = secondArg as String
                val clickHandler = thirdArg as ViewClickHandler
                val pathId = fourthArg as String
                // The whole branch is skipped while CrashShield marks ViewClickHandler as
                // crashing.
                if (!CrashShield.isCrashing(ViewClickHandler::class.java)) {
                    try {
                        try {
                            val appName = com.facebook.internal.L_2.l(com.facebook.o_2.a())
                            // The app name is lower-cased with the default locale. A null name
                            // throws at the !! and is absorbed by the inner catch.
                            val lowerAppName = appName!!.lowercase(Locale.getDefault())
                            val denseFeatures = FeatureBuilder.denseFeatures(lowerAppName, viewData)
                            val textFeature = FeatureBuilder.textFeature(buttonText, clickHandler.activityName, lowerAppName)
                            // Without dense features, nothing is predicted or recorded.
                            if (denseFeatures != null) {
                                // Each feature goes in as a one-element array, so this is a batch
                                // of one and only index 0 of the result is read.
                                val predictions = ModelManager.predict(
                                    ModelTask.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(denseFeatures),
                                    arrayOf(textFeature)
                                )
                                if (predictions != null) {
                                    val prediction = predictions[0]
                                    // Every prediction, including "other", is recorded under
                                    // pathId. Only other labels go on to PredictionHandler with
                                    // the button text and dense features.
                                    PredictionHistory.add(pathId, prediction)
                                    if (prediction != "other") {
                                        PredictionHandler.process(prediction, buttonText, denseFeatures)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (e: Throwable) {
                        // The inner catch drops every Exception, so only other Throwables, such as
                        // Errors, reach this report.
                        CrashShield.report(ViewClickHandler::class.java, e)
                    }
                }
            }

            12 -> {
                val scheduler = firstArg as EventScheduler
                val transportContext = secondArg as TransportContext
                val callback = thirdArg as ScheduleCallback
                val event = fourthArg as EventInternal?
                val logger = EventScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.get(transportContext.backendName)
                    // An unregistered backend is reported to the callback as an
                    // IllegalArgumentException instead of being thrown.
                    if (backend == null) {
                        val message = "Transport backend '" + transportContext.backendName + "' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend must be a CctBackend, and it decorates the event, which may
                        // be null, before the critical section runs.
                        val decorated = (backend as CctBackend).decorate(event)
                        val guard = scheduler.guard
                        // The 3 is passed to ScheduledRunnable as given. The scheduler, context
                        // and decorated event travel with it into the store's critical section.
                        val task = ScheduledRunnable(scheduler, transportContext, decorated, 3)
                        (guard as EventStore).runCriticalSection(task)
                        // Success is signalled with null, and only after runCriticalSection
                        // returns. An exception from the store goes to the catch instead.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any exception, including a failed cast of the backend or the guard, is
                    // logged and passed to the callback, so every path ends in a call to
                    // onSchedule.
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }

            13 -> {
                val eventDispatch = firstArg as EventDispatch
                val listener = secondArg as MediaEventListener
                val mediaPeriod = thirdArg as MediaPeriod?
                val taskState = fourthArg as TaskState?
                listener.dispatch(eventDispatch.index, mediaPeriod, taskState)
            }

            14 -> X5_2.a(firstArg as X5_2?, secondArg as Context?, thirdArg as String?, fourthArg as Q5_2?)

            15 -> fc_2.b(
                firstArg as com.inmobi.media.h_2?,
                secondArg as AdConfig?,
                thirdArg as com.inmobi.media.gc_2?,
                fourthArg as A4_2?
            )

            16 -> m7_2.a(firstArg as String?, secondArg as m7_2?, thirdArg as JSONObject?, fourthArg as String?)

            17 -> InMobiSdk.a(
                firstArg as Context?,
                secondArg as SdkInitializationListener?,
                thirdArg as String?,
                fourthArg as JSONObject?
            )

            18 -> IronSourceNativeAdAdapter.a(
                firstArg as IronSourceNativeAdAdapter?,
                secondArg as JSONObject?,
                thirdArg as NativeAdSmashListener?,
                fourthArg as String?
            )

            19 -> LevelPlayNativeAd.b(
                firstArg as LevelPlayNativeAd?,
                secondArg as AdapterNativeAdData?,
                thirdArg as AdapterNativeAdViewBinder?,
                fourthArg as AdInfo?
            )

            20 -> oq.i(
                firstArg as Context?,
                secondArg as hq?,
                thirdArg as iq?,
                fourthArg as Context?
            )

            // One TrackingRequestSender is created and shared across all config items, so each
            // checkTokens call gets the same sender. An empty list does nothing.
            21 -> {
                val configItems = secondArg as List<ConfigItem>
                val adCounters = thirdArg as Map<Any?, Any?>?
                val context = fourthArg as Context?
                val sender = TrackingRequestSender()
                for (configItem in configItems) {
                    TokenUtils.checkTokens(configItem, adCounters, sender, context)
                }
            }

            // A single item is checked with no sender, unlike branch 21.
            22 -> {
                val configItem = secondArg as ConfigItem?
                val adCounters = thirdArg as Map<Any?, Any?>?
                val context = fourthArg as Context?
                TokenUtils.checkTokens(configItem, adCounters, null, context)
            }

            23 -> {
                val loader: BaseLoader = firstArg as MediaLoader
                val url = secondArg as String?
                val listener = thirdArg as LoadListener?
                val context = fourthArg as Context
                // When the loader reports this url and listener as already loading, the branch
                // only logs and returns without calling onLoaded.
                if (loader.isLoading(url, listener)) {
                    DebugLog.log(null, "ImageLoader: can't load. Image already loading")
                } else {
                    val applicationContext = context.applicationContext
                    // The image is fetched synchronously through the application context. A null
                    // result reaches onLoaded as null, and a non-Bitmap result makes the cast
                    // throw.
                    loader.onLoaded(url, AdContextSender().load(applicationContext, url, null, null).result as Bitmap?)
                }
            }

            // This follows the same flow as branch 23, but the download yields a String, which is
            // passed to onLoaded as it is.
            24 -> {
                val loader: BaseLoader = firstArg as MediaLoader
                val url = secondArg as String?
                val listener = thirdArg as LoadListener?
                val context = fourthArg as Context
                if (loader.isLoading(url, listener)) {
                    DebugLog.log(null, "VideoLoader: can't load. Video already loading")
                } else {
                    val applicationContext = context.applicationContext
                    // The downloader is built with 1, and only its result is read. A null result
                    // reaches onLoaded as null.
                    loader.onLoaded(url, VideoDownloader(1).load(applicationContext, url, null, null).result as String?)
                }
            }

            25 -> com.my.tracker.obfuscated.c0_2.b(
                firstArg as Context?,
                secondArg as a1_2?,
                thirdArg as com.my.tracker.obfuscated.p_2?,
                fourthArg as w0_2?
            )

            26 -> com.my.tracker.obfuscated.t_2.c(
                firstArg as List<*>?,
                secondArg as String?,
                thirdArg as com.my.tracker.obfuscated.t_2.b_2?,
                fourthArg as Context?
            )

            // Branches 27 and 28 take the same client, listener and request. Branch 27 ends with a
            // String, while branch 28 ends with a response object and calls a different static
            // method.
            27 -> PersonalizeApiClient.a(
                firstArg as PersonalizeApiClient?,
                secondArg as PersonalizeApiClient.OnCompleteListener?,
                thirdArg as PersonalizeRequest?,
                fourthArg as String?
            )

            // Each argument may be null here, since every cast in this call is nullable.
            28 -> PersonalizeApiClient.c(
                firstArg as PersonalizeApiClient?,
                secondArg as PersonalizeApiClient.OnCompleteListener?,
                thirdArg as PersonalizeRequest?,
                fourthArg as PersonalizeResponse?
            )

            else -> OfferRequest.b(
                firstArg as OfferRequest.OnCompleteListener?,
                secondArg as OfferRequest?,
                thirdArg as List<*>?,
                fourthArg as String?
            )
        }
    }
}
