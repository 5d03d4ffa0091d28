/*
 * Waits out the policy's remaining time window, clears the retry job, then restarts the download.
 */
package app.data

import android.util.Log
import kotlinx.coroutines.delay

class DownloadRetryCoroutine(private val downloader: VideoDownloader) {
    suspend fun run() {
        val policy = downloader.downloadPolicy
        // For example, a 60000 ms window begun 45000 ms ago waits 15000 ms.
        val delay = policy.timeWindowMillis() - (System.currentTimeMillis() - policy.windowStartMillis)
        delay(delay)
        downloader.retryJob = null
        try {
            downloader.startDownload()
        } catch (e: IllegalStateException) {
            Log.e(DownloadLog.TAG, "Cannot start download", e)
        }
    }
}
