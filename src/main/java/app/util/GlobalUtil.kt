/*
 * Gives Java callers a static wall-clock read.
 */
package app.util

object GlobalUtil {
    @JvmStatic
    fun currentTime() = System.currentTimeMillis()
}
