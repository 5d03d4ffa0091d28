/*
 * Builds strings from up to five parts and writes them to the debug log.
 */
package app.util

import android.util.Log

/** The log helpers the ad managers call as Helpers.x. */
object Helpers {
    /**
     * Kotlin string concatenation prints a null part as the text "null".
     */
    fun concatFive(first: String, second: String?, third: String?, fourth: String?, fifth: String?) = first + second + third + fourth + fifth

    fun logDebug(first: String, second: String?, third: String?, tag: String) = Log.d(tag, first + second + third)

    /**
     * Does the same as logDebug.
     */
    fun logJoined(first: String, second: String?, third: String?, tag: String) = logDebug(first, second, third, tag)
}

object BundleHelper {
    /**
     * Returns a new Bundle holding just this one string entry.
     */
    fun stringBundle(key: String, value: String) = android.os.Bundle().apply { putString(key, value) }
}
