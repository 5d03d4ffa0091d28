package app.data

import functions.AdUnitInfo

/**
 * Invoking this only writes a log line and has no other effect.
 */
object VideoReplayCommand : AdUnitInfo {
    override fun invoke(): Unit {
        AndroidUtils.log("NativeBridgeCommand", "Video replay command is run")
    }
}
