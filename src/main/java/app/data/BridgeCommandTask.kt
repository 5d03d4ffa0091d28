/*
 * Runs one command, chosen by commandId, against the bridge's host and its playback controller.
 * NativeBridge.handleCommand creates these tasks with an id from the companion and posts them
 * through uiPoster, which calls invoke. Each branch reads bridge.host when it runs, so a host that
 * is null by then makes the branch end without effect. Play, pause and close cast the session to
 * NativeVideoPlayer inside try blocks, so a session of another type ends in a logged exception.
 * Mute and unmute instead choose a path by session type and drop any exception silently.
 */
package app.data

import kotlin.jvm.internal.Lambda
import logging.ErrorLogger

class BridgeCommandTask(
    val bridge: NativeBridge,
    val commandId: Int,
) : Lambda<Any>(0), () -> Any {

    /**
     * Returns Unit to satisfy the () -> Any shape the task implements; the result carries nothing.
     */
    override fun invoke(): Any {
        runCommand()
        return Unit
    }

    fun runCommand() {
        when (commandId) {
            MOVE_BACK -> {
                val p = bridge.host?.playbackController ?: return
                // Resets and resumes playback only when state is 3 and the gate is not open; in
                // any other case the command does nothing.
                if (p.state == 3 && !p.gate.isOpen()) {
                    p.reset()
                    p.setPlaying(true)
                }
            }
            REPLAY -> bridge.host?.playbackController?.load()
            CLOSE -> {
                val p = bridge.host?.playbackController ?: return
                val dep = p.dependency
                // replayCount caps how often this runs: counts 0 and 1 start playback and
                // increment, so at 1 it starts once more and becomes 2, and from 2 on the command
                // is ignored.
                if (dep.session.replayCount <= 1) {
                    p.start()
                    dep.session.replayCount++
                }
            }
            PLAY_VIDEO -> {
                val p = bridge.host?.playbackController ?: return
                try {
                    // The unchecked cast throws ClassCastException for a non-video session, which
                    // the catch below logs.
                    val v = p.dependency.session as NativeVideoPlayer
                    v.play()
                } catch (e: Exception) {
                    ErrorLogger.logError("Invalid play video command: ", e, "msg")
                }
            }
            PAUSE_VIDEO -> {
                val p = bridge.host?.playbackController ?: return
                try {
                    val v = p.dependency.session as NativeVideoPlayer
                    // The volume controller is refreshed before pausing; if mediaControl is null
                    // only the refresh happens.
                    v.volumeController.refresh()
                    v.mediaControl?.pause()
                } catch (e: Exception) {
                    ErrorLogger.logError("Invalid pause video command: ", e, "msg")
                }
            }
            CLOSE_VIDEO -> {
                val p = bridge.host?.playbackController ?: return
                try {
                    val v = p.dependency.session as NativeVideoPlayer
                    v.close()
                } catch (e: Exception) {
                    ErrorLogger.logError("Invalid close video command: ", e, "msg")
                }
            }
            MUTE_VIDEO -> {
                val p = bridge.host?.playbackController ?: return
                try {
                    val s = p.dependency.session
                    // Video players mute through their media control and volume controller, while
                    // any other session stores volume 0 and sends event 11; exceptions are
                    // swallowed without logging.
                    if (s is NativeVideoPlayer) {
                        s.mediaControl?.release()
                        s.volumeController.setVolume(0.0f)
                    } else {
                        s.volume = 0.0f
                        s.sendEvent(11)
                    }
                } catch (e: Exception) {
                }
            }
            UNMUTE_VIDEO -> {
                val p = bridge.host?.playbackController ?: return
                try {
                    val s = p.dependency.session
                    // Mirrors the mute branch with volume 1.0 and prepare instead of release.
                    if (s is NativeVideoPlayer) {
                        s.mediaControl?.prepare()
                        s.volumeController.setVolume(1.0f)
                    } else {
                        s.volume = 1.0f
                        s.sendEvent(11)
                    }
                } catch (e: Exception) {
                }
            }
            BUFFERING_START -> {
                try {
                    // A null host skips the call through the safe call; exceptions thrown by
                    // setState are caught and logged.
                    bridge.host?.setState(4)
                } catch (e: Exception) {
                    ErrorLogger.logError("Invalid bufer start command: ", e, "msg")
                }
            }
            BUFFERING_END -> {
                try {
                    bridge.host?.setState(5)
                } catch (e: Exception) {
                    ErrorLogger.logError("Invalid buffer end command: ", e, "msg")
                }
            }
            ON_ERROR -> {
                try {
                    bridge.host?.setState(9)
                } catch (e: Exception) {
                    ErrorLogger.logError("Invalid buffer end command: ", e, "msg")
                }
            }
            // Does nothing if either host or viewController is null.
            REMOVE_CONTENT -> bridge.host?.viewController?.hide()
            CUSTOM_AD_REMOVED -> bridge.host?.setState(10)
            RESTORE_PARENT -> {
                // The callback is told to hide before the host is checked, so it runs even when no
                // host is set.
                bridge.customViewCallback?.onHideCustomView()
                val p = bridge.host ?: return
                p.setMode(2)
                val c = p.playbackController ?: return
                val dep = c.dependency
                // closeCount caps this the same way as replayCount: at 0 or 1 it loads, starts and
                // increments, and from 2 on nothing more happens.
                if (dep.session.closeCount <= 1) {
                    c.load()
                    c.start()
                    dep.session.closeCount++
                }
            }
            OPEN_CUSTOM_DIALOG -> {
                val p = bridge.host ?: return
                // State 2 is set before mode 3.
                p.setState(2)
                p.setMode(3)
            }
            // CHANGE_APP_ORIENTATION and any other id
            else -> {
                // Here mode 4 is set before state 3, the reverse of the OPEN_CUSTOM_DIALOG order.
                val p = bridge.host ?: return
                p.setMode(4)
                p.setState(3)
            }
        }
    }

    /**
     * Ids 0 to 15, each used exactly once; NativeBridge passes them to the constructor.
     */
    companion object {
        const val BUFFERING_END  = 9
        const val BUFFERING_START = 8
        const val CHANGE_APP_ORIENTATION = 15
        const val CLOSE = 2
        const val CLOSE_VIDEO = 5
        const val CUSTOM_AD_REMOVED = 12
        const val MOVE_BACK = 0
        const val MUTE_VIDEO = 6
        const val ON_ERROR = 10
        const val OPEN_CUSTOM_DIALOG = 14
        const val PAUSE_VIDEO = 4
        const val PLAY_VIDEO = 3
        const val REMOVE_CONTENT = 11
        const val REPLAY = 1
        const val RESTORE_PARENT = 13
        const val UNMUTE_VIDEO = 7
    }
}
