// Stand-in for the HTTP client's duration check (OkHttp, bundled under this name).
package httputil

import java.util.concurrent.TimeUnit

object Durations {
    @JvmStatic
    fun toMillis(duration: Long, unit: TimeUnit): Int = unit.toMillis(duration).toInt()
}
