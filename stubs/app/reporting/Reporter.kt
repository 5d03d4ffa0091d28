// Stand-in for a bundled SDK's message reporter: writes to the log.
package app.reporting

object Reporter { fun report(tag: String?, message: String) { android.util.Log.i(tag, message) } }
