// Stand-in for the ad SDK's error logger.
package logging

import android.util.Log

object ErrorLogger { @JvmStatic fun logError(message: String, e: Exception, tag: String) { Log.e(tag, message + e) } }
