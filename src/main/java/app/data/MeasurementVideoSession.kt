/*
 * Runs an open measurement session for a video ad and forwards playback events into it.
 * startSession builds the session through createSession, which stores a VideoTracker only when
 * every setup step succeeds. The notify methods then route through private extensions on the
 * nullable tracker, so calls made without a session are ignored or only logged. release works
 * apart from the tracker and only tears down the state held in viewObserver. Nearly every failure
 * is caught here and dropped rather than passed to callers.
 */
package app.data

import org.json.JSONObject

class MeasurementVideoSession(
    val openMeasurementManager: OpenMeasurementManager,
    val openMeasurementSessionBuilder: AdSessionFactory
) {

    /**
     * Null until createSession completes setup; playback events are dropped or only logged while
     * it is null.
     */
    var tracker: VideoTracker? = null
    /**
     * Never given a value inside this class; release cancels its job, detaches its pre-draw
     * listener and sets it to null.
     */
    var viewObserver: ViewObserverHolder? = null

    fun startSession(mediaType: Int, videoViewRef: VideoAdView?, friendlyObstructions: List<FriendlyObstruction>?) {
        // Any exception from setup is swallowed, including one from initialize, from stopping the
        // old tracker or from reading scripts, so callers never see it.
        try {
            createSession(mediaType, videoViewRef, friendlyObstructions)
        } catch (e: Exception) {
            // session errors are not reported
        }
    }

    fun createSession(mediaType: Int, videoViewRef: VideoAdView?, friendlyObstructions: List<FriendlyObstruction>?) {
        openMeasurementManager.initialize()
        // The previous tracker is stopped and cleared first, so a failed rebuild leaves tracker
        // null rather than pointing at the old session.
        tracker?.stop()
        tracker = null

        val partner = OpenMeasurementManager.partner()
        val omidScript = openMeasurementManager.omidScript()
        // True only when config, omSettings and debugEnabled are all present and debugEnabled is
        // true; any null yields false.
        val debugOverride = openMeasurementManager.config.get()?.omSettings?.debugEnabled == true
        val verificationScript = openMeasurementManager.config.get()?.omSettings?.verificationScripts ?: emptyList()

        // Any exception inside this block makes omSession null and leaves tracker unset, including
        // one from the explicit checks below.
        val omSession = try {
            val configuration = AdSessionFactory.buildVideoConfig(mediaType)
            val context = AdSessionFactory.buildSessionContext(
                partner, mediaType, videoViewRef, omidScript,
                friendlyObstructions.orEmpty(), verificationScript, debugOverride
            )
            if (!AndroidUtils.sdkState.active) {
                throw IllegalStateException("Method called before OM SDK activation")
            }
            AndroidUtils.ensureNotNull(configuration, "AdSessionConfiguration is null")
            AndroidUtils.ensureNotNull(context, "AdSessionContext is null")
            val adSession = AdSessionImpl(configuration, context)
            adSession.registerAdView(videoViewRef)
            // If the publisher already carries AdEvents, setup stops here; otherwise the new
            // AdEvents is attached before the media events are created.
            if (adSession.publisher.adEvents != null) {
                throw IllegalStateException("AdEvents already exists for AdSession")
            }
            AndroidUtils.checkNotFinished(adSession)
            val adEvents = AdEvents(adSession, 0)
            adSession.publisher.adEvents = adEvents
            val mediaEvents = AdSessionFactory.createMediaEvents(mediaType, adSession)
            MeasurementSession().apply {
                this.adSession = adSession
                this.adEvents = adEvents
                this.mediaEvents = mediaEvents
            }
        } catch (e: Exception) {
            null
        }

        if (omSession != null) {
            tracker = VideoTracker(omSession, openMeasurementManager.isEnabled())
        }

        // current is non-null only when this call just built a tracker, because tracker was
        // cleared above.
        val current = tracker
        if (current != null) {
            val session = current.session
            val enabled = current.enabled
            // Start runs before the event notification, and each has its own try, so a failed
            // start still lets the notification be attempted.
            if (enabled) {
                try {
                    session.adSession?.start()
                } catch (e: Exception) {
                }
            }
            if (enabled) {
                try {
                    session.adEvents?.notifyEvent()
                } catch (e: Exception) {
                }
            }
        }
    }

    fun release() {
        val viewObserver = viewObserver
        if (viewObserver != null) {
            viewObserver.job?.cancel()
            viewObserver.job = null
            val observer = viewObserver.observerRef.get()
            // The listener is removed only while the referenced observer exists and reports
            // isAlive; the reference and the view are cleared either way.
            if (observer != null && observer.isAlive) {
                observer.removeOnPreDrawListener(viewObserver.preDrawListener)
            }
            viewObserver.observerRef.clear()
            viewObserver.trackedView = null
        }
        this.viewObserver = null
    }

    /**
     * Each public notify method calls a private extension on the nullable tracker, so a missing
     * session is handled inside each extension.
     */
    fun onImpressionNotifyVideoStarted(duration: Float, volume: Float) {
        tracker.onStart(duration, volume)
    }

    fun onImpressionNotifyVideoQuartile(quartile: Quartile) {
        tracker.onQuartile(quartile)
    }

    fun onImpressionNotifyVideoBuffering(isBuffering: Boolean) {
        tracker.onBuffering(isBuffering)
    }

    fun onImpressionNotifyVideoComplete() {
        tracker.onComplete()
    }

    fun onImpressionNotifyVideoPaused() {
        tracker.onPause()
    }

    fun onImpressionNotifyVideoResumed() {
        tracker.onResume()
    }

    fun onVolumeChanged(volume: Float) {
        tracker.onVolumeChanged(volume)
    }

    private fun VideoTracker?.onStart(duration: Float, volume: Float) {
        if (this != null) {
            // Clearing the three flags lets each quartile be reported once per start: if the first
            // FIRST call succeeds, a second FIRST call after the same start publishes nothing.
            firstQuartileSent = false; midpointSent = false; thirdQuartileSent = false
            try { mediaEvents("signalMediaStart duration: $duration and volume $volume")?.start(duration, volume) }
            catch (e: Exception) { AndroidUtils.logError(LogTags.TAG, "Error: $e") }
        } else { AndroidUtils.logWarning(ViewTags.TAG, "onImpressionNotifyVideoStarted missing om tracker") }
    }

    private fun VideoTracker?.onQuartile(quartile: Quartile) {
        if (this != null) {
            // Only FIRST, MIDPOINT and THIRD publish; any other Quartile value does nothing, and a
            // null tracker is ignored without logging.
            when (quartile) {
                Quartile.FIRST -> try {
                    if (!firstQuartileSent) {
                        // checkStarted runs before publishing, so an unstarted session throws and
                        // the event is silently dropped.
                        mediaEvents("signalMediaFirstQuartile")?.let { AndroidUtils.checkStarted(it.adSession); it.adSession.publisher.publishMediaEvent("firstQuartile", null) }
                        // The flag is set even when mediaEvents returns null, but it stays false
                        // when an exception is thrown, which allows a later retry.
                        firstQuartileSent = true
                    }
                } catch (e: Exception) { }
                Quartile.MIDPOINT -> try {
                    if (!midpointSent) {
                        mediaEvents("signalMediaMidpoint")?.let { AndroidUtils.checkStarted(it.adSession); it.adSession.publisher.publishMediaEvent("midpoint", null) }
                        midpointSent = true
                    }
                } catch (e: Exception) { }
                Quartile.THIRD -> try {
                    if (!thirdQuartileSent) {
                        mediaEvents("signalMediaThirdQuartile")?.let { AndroidUtils.checkStarted(it.adSession); it.adSession.publisher.publishMediaEvent("thirdQuartile", null) }
                        thirdQuartileSent = true
                    }
                } catch (e: Exception) { }
                else -> { }
            }
        }
    }

    private fun VideoTracker?.onBuffering(isBuffering: Boolean) {
        if (this != null) {
            // true sends notifyEvent on the media events and false sends bufferFinish; errors and
            // a null tracker are ignored silently.
            if (isBuffering) {
                try { mediaEvents("signalMediaBufferStart")?.notifyEvent() }
                catch (e: Exception) { }
            } else {
                try { mediaEvents("signalMediaBufferFinish")?.bufferFinish() }
                catch (e: Exception) { }
            }
        }
    }

    private fun VideoTracker?.onComplete() {
        if (this != null) {
            // completeSent is set whenever no exception occurs, including when mediaEvents returns
            // null.
            try { mediaEvents("signalMediaComplete")?.let { AndroidUtils.checkStarted(it.adSession); it.adSession.publisher.publishMediaEvent("complete", null) }; completeSent = true }
            catch (e: Exception) { AndroidUtils.logError(LogTags.TAG, "Error: $e") }
        } else { AndroidUtils.logWarning(ViewTags.TAG, "onImpressionNotifyVideoComplete missing om tracker") }
    }

    private fun VideoTracker?.onPause() {
        if (this != null) {
            try { mediaEvents("signalMediaPause")?.let { AndroidUtils.checkStarted(it.adSession); it.adSession.publisher.publishMediaEvent("pause", null) } }
            catch (e: Exception) { AndroidUtils.logError(LogTags.TAG, "Error: $e") }
        } else { AndroidUtils.logWarning(ViewTags.TAG, "onImpressionNotifyVideoPaused missing om tracker") }
    }

    private fun VideoTracker?.onResume() {
        if (this != null) {
            try { mediaEvents("signalMediaResume")?.let { AndroidUtils.checkStarted(it.adSession); it.adSession.publisher.publishMediaEvent("resume", null) } }
            catch (e: Exception) { AndroidUtils.logError(LogTags.TAG, "Error: $e") }
        } else { AndroidUtils.logWarning(ViewTags.TAG, "onImpressionNotifyVideoResumed missing om tracker") }
    }

    private fun VideoTracker?.onVolumeChanged(volume: Float) {
        if (this != null) {
            try { mediaEvents("signalMediaVolumeChange volume: $volume")?.volumeChange(volume) }
            catch (e: Exception) { AndroidUtils.logError(LogTags.TAG, "Error: $e") }
        } else { AndroidUtils.logWarning(ViewTags.TAG, "onImpressionNotifyVolumeChanged missing om tracker") }
    }

    fun onPlayerStateChanged(state: PlayerState) {
        // With no tracker this returns without logging, unlike the notify methods.
        val tracker = tracker ?: return
        try {
            tracker.mediaEvents("signalMediaStateChange state: ${state.name}")?.let {
                AndroidUtils.checkStarted(it.adSession)
                val data = JSONObject()
                // The payload is a JSON object holding the given PlayerState under the key state,
                // written through JsonHelper.put.
                JsonHelper.put(data, "state", state)
                it.adSession.publisher.publishMediaEvent("playerStateChange", data)
            }
        } catch (e: Exception) {
        }
    }
}
