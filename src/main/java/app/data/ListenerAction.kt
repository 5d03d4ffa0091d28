/*
 * Runs one of three callbacks chosen by the action code fixed at construction, taking extra values
 * from target and argument. Code 0 builds a ChromeClient, code 1 reports a download, and any other
 * code starts an ad session. Wrong types throw ClassCastException.
 */
package app.data

import android.view.View
import app.callback.ItemCallback

internal class ListenerAction(private val action: Int, private val target: Any?, private val argument: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (action) {
            0 -> {
                val container = p1 as View
                val bridge = target as NativeBridge
                ChromeClient(container, bridge, argument as ScriptCaller)
            }
            // Forwards the download's id and uri together with the ItemCallback argument, then
            // returns Unit.
            1 -> {
                val listener = p1 as ListenerRegistry
                val download = target as DownloadWrapper
                listener.onDownloadEvent(download.getId(), download.getUri(), argument as ItemCallback)
                Unit
            }
            else -> {
                // The player view is cast to AdUnitRenderer. A null state skips startSession and
                // signalImpression, but the log line below still runs.
                val notifier = p1 as AdPlayerView
                val session = (notifier as AdUnitRenderer).state
                val result = if (session != null) {
                    val ad = session.adUnit
                    val media = ad.media
                    session.startSession(ad.location, media.duration, media.volume)
                    session.signalImpression()
                    Unit
                } else {
                    null
                }
                if (result == null) {
                    val tag = ThemeTags.TAG
                }
                (target as CallbackLogger).log("Url impression callback success: " + (argument as String?))
                Unit
            }
        }
    }
}
