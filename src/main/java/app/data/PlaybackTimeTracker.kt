/*
 * Every delayMillis, reads the video position and reports it in seconds to the listening ad
 * renderer, as a "playbackTime" event and through onVideoProgress, until the coroutine is
 * cancelled.
 */
package app.data

import kotlinx.coroutines.delay
import org.json.JSONObject

class PlaybackTimeTracker(
    private val delayMillis: Long,
    private val state: VideoProgressPoller,
) {
    suspend fun run() {
        while (true) {
            delay(delayMillis)
            // With no listener, this tick is skipped.
            val listener = state.listener ?: continue
            val position = state.videoProgress.currentPositionMillis()
            val renderer = listener as AdRenderer
            // Converts milliseconds to seconds, so 2500 ms becomes 2.5.
            val positionSeconds = position / 1000.0f
            val durationSeconds = renderer.videoDuration / 1000.0f
            val eventSender = renderer.eventSender
            if (eventSender != null) {
                val webView = renderer.container?.getWebView()
                val json = JSONObject()
                json.put("seconds", positionSeconds)
                eventSender.sendEvent("playbackTime", json.toString(), webView, renderer.location, renderer.adTypeName)
            }
            // Called on each tick, even when there is no event sender.
            renderer.onVideoProgress(durationSeconds, positionSeconds)
        }
    }
}
