package app.data

import downloads.DownloadEntry

data class DownloadWrapper(
    val download: DownloadEntry
){

    /**
     * Both getters read the wrapped download's request on every call.
     */
    fun getId(): String = download.request.id
    fun getUri(): String = download.request.uri.toString()
}
