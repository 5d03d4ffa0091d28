/*
 * Wraps an ExoPlayer Download, exposing its request id and URI as strings.
 */
package app.data

import com.google.android.exoplayer2.offline.Download

data class DownloadWrapper(
    val download: Download
){

    fun getId(): String = download.request.id
    fun getUri(): String = download.request.uri.toString()
}
