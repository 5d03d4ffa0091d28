// Stand-in for the ad SDK's error logger under a second package name: logging.ErrorLogger.
package app.logging

object ErrorLogger { @JvmStatic fun logError(message: String, e: Exception, tag: String) = logging.ErrorLogger.logError(message, e, tag) }
