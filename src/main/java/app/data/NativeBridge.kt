/*
 * Answers named commands arriving from JavaScript. handleCommand looks the name up in
 * NativeCommand.commands and maps its ordinal through CommandSwitchMaps.nativeCommandMap. Map
 * values 1 to 6 build a JSON or rect string from the current playback session at once, and 7 to 34
 * post a BridgeCommandTask, CommandTask or VideoReplayCommand to uiPoster for later. Posted
 * BridgeCommandTasks read host and customViewCallback only when they run, so these fields must be
 * set before that. Query answers are an empty string when no playback controller is reachable.
 */
package app.data

import android.util.Log
import app.util.logDebug
import org.json.JSONException
import org.json.JSONObject

class NativeBridge(
    val uiPoster: UiThreadPoster,
    val urlParser: UrlParser,
) {
    /**
     * While null, query cases answer an empty string, and BridgeCommandTask branches end early
     * apart from the RESTORE_PARENT callback.
     */
    var host: BridgeHost? = null
    /**
     * Told to hide only by the RESTORE_PARENT task, and only when set.
     */
    var customViewCallback: CustomViewCallback? = null
    var volume = 0.0f

    /**
     * Cases 1 to 6 return their query result; every other known name, whether posted or left
     * unmatched by the map, returns the success string before any posted work has run.
     */
    fun handleCommand(args: JSONObject?, command: String): String {
        val nc = NativeCommand.commands[command]
        // An unknown name is logged as a warning and answered with a fixed text; nothing is
        // posted.
        if (nc == null) {
            Log.w("NativeBridgeCommand", "Native event unknown: $command")
            return "Function name not recognized."
        }
        when (CommandSwitchMaps.nativeCommandMap[nc.ordinal]) {
            1 -> {
                "JavaScript to native ".logDebug(
                    nc.eventName,
                    " callback triggered.",
                    "NativeBridgeCommand"
                )
                val p = host?.playbackController ?: return ""
                val params = Utils.createJsonObject()
                val data = p.dependency.parameterStore
                // Each parameter value is a pair rendered as first/second, so a pair of "a" and
                // "b" becomes "a/b".
                val pairs = ArrayList<Pair<String, String?>>(data.parameters.size)
                for ((k, v) in data.parameters) {
                    pairs.add(
                        Pair(
                            k,
                            "${v.first}/${v.second}"
                        )
                    )
                }
                val defaults = data.defaults
                // With defaults present, they are copied into a LinkedHashMap and the parameter
                // pairs put over them, so a key in both takes the parameter value but keeps the
                // default's position.
                val m = if (defaults.isEmpty()) {
                    pairs.toMap()
                } else {
                    val mm = LinkedHashMap(defaults)
                    mm.putAll(pairs)
                    mm
                }
                for ((k, v) in m) {
                    // An entry whose put throws JSONException is skipped, and the remaining
                    // entries are still written.
                    try {
                        params.put(k, v)
                    } catch (e: JSONException) {
                    }
                }
                return params.toString()
            }
            2 -> {
                "JavaScript to native ".logDebug(
                    nc.eventName,
                    " callback triggered.",
                    "NativeBridgeCommand"
                )
                val p = host?.playbackController ?: return ""
                // Reports the session's current width and height as a JSON object.
                return Utils.createJsonObject(
                    Utils.pair(p.dependency.session.currentWidth, "width"),
                    Utils.pair(p.dependency.session.currentHeight, "height")
                ).toString()
            }
            3 -> {
                "JavaScript to native ".logDebug(
                    nc.eventName,
                    " callback triggered.",
                    "NativeBridgeCommand"
                )
                val p = host?.playbackController ?: return ""
                // Same shape as the previous case but filled from screenWidth and screenHeight.
                return Utils.createJsonObject(
                    Utils.pair(p.dependency.session.screenWidth, "width"),
                    Utils.pair(p.dependency.session.screenHeight, "height")
                ).toString()
            }
            4 -> {
                "JavaScript to native ".logDebug(
                    nc.eventName,
                    " callback triggered.",
                    "NativeBridgeCommand"
                )
                val p = host?.playbackController ?: return ""
                val s = p.dependency.session
                // updateLayout is called before the rect fields are read and formatted by
                // AdSession.toRectString.
                s.updateLayout()
                return AdSession.toRectString(s.rectX, s.rectY, s.rectWidth, s.rectHeight)
            }
            5 -> {
                "JavaScript to native ".logDebug(
                    nc.eventName,
                    " callback triggered.",
                    "NativeBridgeCommand"
                )
                val p = host?.playbackController ?: return ""
                val s = p.dependency.session
                s.updateLayout()
                // Follows the previous case but formats the prev fields instead of the rect
                // fields.
                return AdSession.toRectString(s.prevX, s.prevY, s.prevWidth, s.prevHeight)
            }
            6 -> {
                "JavaScript to native ".logDebug(
                    nc.eventName,
                    " callback triggered.",
                    "NativeBridgeCommand"
                )
                val p = host?.playbackController ?: return ""
                val s = p.dependency.session
                // Only -1, 0 and 1 have names; any other value is reported as "error" rather than
                // failing.
                val orientation = when (s.forceOrientation) {
                    -1 -> "none"
                    0 -> "landscape"
                    1 -> "portrait"
                    else -> "error"
                }
                return Utils.createJsonObject(
                    Utils.pair(s.allowOrientationChange, "allowOrientationChange"),
                    Utils.pair(orientation, "forceOrientation")
                ).toString()
            }
            // From here on each case only posts work and returns at once; CommandTask gets the raw
            // args plus its own selector, while BridgeCommandTask gets a companion id and no args.
            7 -> uiPoster.post(CommandTask(this, args, 8))
            8 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.REMOVE_CONTENT))
            9 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.CUSTOM_AD_REMOVED))
            10 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.RESTORE_PARENT))
            11 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.OPEN_CUSTOM_DIALOG))
            12 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.CHANGE_APP_ORIENTATION))
            // VideoReplayCommand is posted as a shared object with neither the bridge nor args.
            13 -> uiPoster.post(VideoReplayCommand)
            14 -> uiPoster.post(CommandTask(this, args, 0))
            15 -> uiPoster.post(CommandTask(this, args, 1))
            16 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.MOVE_BACK))
            17 -> uiPoster.post(CommandTask(this, args, 2))
            18 -> uiPoster.post(CommandTask(this, args, 3))
            19 -> uiPoster.post(CommandTask(this, args, 4))
            20 -> uiPoster.post(CommandTask(this, args, 5))
            21 -> uiPoster.post(CommandTask(this, args, 6))
            22 -> uiPoster.post(CommandTask(this, args, 7))
            23 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.REPLAY))
            24 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.CLOSE))
            25 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.PLAY_VIDEO))
            26 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.PAUSE_VIDEO))
            27 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.CLOSE_VIDEO))
            28 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.MUTE_VIDEO))
            29 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.UNMUTE_VIDEO))
            30 -> uiPoster.post(CommandTask(this, args, 9))
            31 -> uiPoster.post(CommandTask(this, args, 10))
            32 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.BUFFERING_START))
            33 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.BUFFERING_END))
            34 -> uiPoster.post(BridgeCommandTask(this, BridgeCommandTask.ON_ERROR))
            else -> {
            }
        }
        return "Native function successfully called."
    }

    fun handleWarning(args: JSONObject?) {
        Log.d("NativeBridgeCommand", "Javascript warning occurred")
        try {
            // Null args fall back to a placeholder message; a missing "message" key makes
            // getString throw JSONException, which the catch below handles.
            val warning = (if (args != null) args.getString("message") else null) ?: "Missing message argument"
            Log.d("NativeBridgeCommand", "JS->Native Warning message: $warning")
            val h = host
            if (h != null) {
                ThemeTags.TAG
            }
        } catch (e: Exception) {
            val h = host
            if (h != null) {
                ThemeTags.TAG
            }
        }
    }

    companion object {
        /**
         * Logs the prefix plus the message and returns the message; null args give an empty
         * string, while args without "message" make getString throw JSONException to the caller.
         */
        @JvmStatic
        fun logMessage(args: JSONObject?, prefix: String): String {
            val msg = if (args != null) args.getString("message") else null
            val finalMsg = msg ?: ""
            Log.d("NativeBridgeCommand", "$prefix$finalMsg")
            return finalMsg
        }
    }
}
