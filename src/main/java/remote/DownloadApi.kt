/*
 * Downloads a URL with OkHttp on the IO dispatcher and returns the open response body. A non-2xx
 * status throws IOException instead.
 */
package remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.IOException

/** Streams the body of a file from its URL (FileDownloader). */
interface DownloadApi {
    suspend fun download(url: String): ResponseBody
}

class HttpDownloadApi(private val client: OkHttpClient = OkHttpClient()) : DownloadApi {
    override suspend fun download(url: String): ResponseBody = withContext(Dispatchers.IO) {
        val response = client.newCall(Request.Builder().url(url).build()).execute()
        // Failed responses are closed here, since the caller never receives them.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code}")
        }
        // The caller owns the returned body and must close it to free the connection.
        response.body!!
    }
}
