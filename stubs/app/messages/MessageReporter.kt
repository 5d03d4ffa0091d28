// Stand-in for a bundled SDK's message reporter: writes to the log.
package app.messages

object MessageReporter { fun report(tag: String?, message: String) { android.util.Log.w(tag, message) } }
