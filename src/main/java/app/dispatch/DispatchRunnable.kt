/*
 * Stores the arguments of one deferred callback in seven generic fields and, when run, casts them
 * back by requestKind to call a load-error listener or to start ad SDK setup. The first
 * constructor copies its arguments as given with any kind, and the second fixes the kind at 3 and
 * puts the ads manager, activity and three callbacks into the same slots. run() needs each slot to
 * hold the type its kind expects. A mismatched pairing is not caught when the object is built and
 * fails with ClassCastException only when it runs.
 */
package app.dispatch

import app.ads.tasks.AdTaskRunnable
import app.ads.tasks.DispatchTarget
import app.ads.tasks.LoadData
import app.ads.tasks.LoadInfo
import app.ads.tasks.LoadListener
import app.ads.tasks.PeriodKey
import app.ads2.AdsManager
import app.ads2.ConsentRunnable
import app.ads2.SdkInitCoroutine
import app.analytics.Inner
import app.callbacks.RunnableTask
import app.collectors.MediaEventCollector
import app.core.CoroutineLauncher
import app.dispatchers.DispatcherHolder
import app.events.Outer
import app.forwarding.MediaEventSource
import app.media.MediaDispatchTarget
import app.media.MediaLoadInfo
import app.media.MediaLoadListener
import app.media.MediaPeriodKey
import app.scopes.ScopeFactory
import ads.ExecutorTask

import android.app.Activity
import android.util.Pair

import androidx.fragment.app.FragmentActivity

import com.applovin.impl.ce
import com.applovin.impl.nc_2
import com.applovin.impl.ud

import java.io.IOException

class DispatchRunnable : Runnable {
    // Selects which of the bundled callbacks run() performs.
    @JvmField
    val requestKind: Int

    /**
     * First slot. By kind it holds an Outer, a DispatchTarget, a ce.a_2, an AdsManager, a
     * MediaEventSource or a MediaDispatchTarget; payload, responseParser, errorParser and
     * exception change meaning with it.
     */
    @JvmField
    val service: Any?

    @JvmField
    val payload: Any?

    @JvmField
    val responseParser: Any?

    @JvmField
    val errorParser: Any?

    @JvmField
    val exception: Any?

    @JvmField
    val useProductionUrl: Boolean

    /**
     * Copies every argument unchanged. Nothing checks that the slot types suit requestKind, so a
     * caller must pair them to match the branch run() will take.
     */
    constructor(
        service: Any?,
        payload: Any?,
        responseParser: Any?,
        errorParser: Any?,
        exception: IOException?,
        useProductionUrl: Boolean,
        requestKind: Int
    ) {
        this.requestKind = requestKind
        this.service = service
        this.payload = payload
        this.responseParser = responseParser
        this.errorParser = errorParser
        this.exception = exception
        this.useProductionUrl = useProductionUrl
    }

    /**
     * Sets kind 3 and maps the activity to payload, the two callbacks to responseParser and
     * errorParser, and the error task to exception. This keeps them where branch 3 reads them.
     */
    constructor(
        useProductionUrl: Boolean,
        service: AdsManager?,
        context: FragmentActivity?,
        onAdDismiss: RunnableTask?,
        onMobileAdInitSuccess: RunnableTask?,
        errorRunnable: ExecutorTask?
    ) {
        requestKind = 3
        this.useProductionUrl = useProductionUrl
        this.service = service
        this.payload = context
        this.responseParser = onAdDismiss
        this.errorParser = onMobileAdInitSuccess
        this.exception = errorRunnable
    }

    override fun run() {
        when (requestKind) {
            0 -> {
                val outer = service as Outer
                // The owner must be a BannerResult whose listener is an Inner, or the cast throws
                // before any callback runs.
                val inner2 = (outer.owner as BannerResult).listener as Inner
                // payload must be an android.util.Pair whose first element is a non-null Int. The
                // second may be null because it is cast to a nullable PeriodKey.
                val dataType = (payload as Pair<*, *>).first as Int
                val creativeType = payload.second as PeriodKey?
                inner2.onLoadError(dataType, creativeType, responseParser as LoadInfo?, errorParser as LoadData?, exception as IOException?, useProductionUrl)
            }
            1 -> {
                val recorded = service as DispatchTarget
                val callback = payload as LoadListener
                // Unlike kind 0, the index and period key come from the target object, not from a
                // Pair in payload.
                callback.onLoadError(recorded.index, recorded.periodKey, responseParser as LoadInfo?, errorParser as LoadData?, exception as IOException?, useProductionUrl)
            }
            2 -> {
                val outer = service as ce.a_2?
                val packageName = responseParser as nc_2?
                val authorizedSdkKeys = errorParser as ud?
                ce.a_2.d(outer, payload as ce?, packageName, authorizedSdkKeys, exception as IOException?, useProductionUrl)
            }
            3 -> {
                val adsManager = service as AdsManager
                val context = payload as Activity
                val onAdDismiss = responseParser as Runnable
                val onMobileAdInitSuccess = errorParser as Runnable
                val errorRunnable = exception as ExecutorTask
                // In this branch the flag picks between two paths. If true, the init chain runs
                // and errorRunnable is never called. If false, only errorRunnable runs and nothing
                // is launched.
                if (useProductionUrl) {
                    val application = context.application
                    val initTask = AdTaskRunnable(
                        onMobileAdInitSuccess,
                        adsManager,
                        context,
                        onAdDismiss,
                        8
                    )
                    // The init task is not launched directly. It is handed to the consent
                    // runnable, and the coroutine below receives only that consent runnable.
                    val waitForConsentUpdate = ConsentRunnable(adsManager, context, initTask, 1)
                    // The scope comes from the shared dispatcher in DispatcherHolder. The
                    // coroutine gets both the Application and the Activity taken from the same
                    // context.
                    CoroutineLauncher.launch(
                        ScopeFactory.create(DispatcherHolder.dispatcher),
                        null,
                        0,
                        SdkInitCoroutine(application, context, waitForConsentUpdate, null),
                        3
                    )
                } else {
                    errorRunnable.run()
                }
            }
            4 -> {
                val outer = service as MediaEventSource
                val inner2 = (outer.owner as BannerResult).listener as MediaEventCollector
                val platformCode = (payload as Pair<*, *>).first as Int
                val platformName = payload.second as MediaPeriodKey?
                inner2.onLoadError(platformCode, platformName, responseParser as MediaLoadInfo?, errorParser as LoadData?, exception as IOException?, useProductionUrl)
            }
            else -> {
                // This branch takes kind 5 and also any value not matched above, so an unknown
                // kind is treated as a media dispatch target.
                val adRequest = service as MediaDispatchTarget
                val outer = payload as MediaLoadListener
                outer.onLoadError(adRequest.index, adRequest.periodKey, responseParser as MediaLoadInfo?, errorParser as LoadData?, exception as IOException?, useProductionUrl)
            }
        }
    }
}
