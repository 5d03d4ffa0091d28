/*
 * Command object whose invocation only logs that video replay ran.
 */
package app.data

object VideoReplayCommand : () -> Any {
    override fun invoke(): Unit {
        AndroidUtils.log("NativeBridgeCommand", "Video replay command is run")
    }
}
