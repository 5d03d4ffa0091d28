// Stand-in for the HTTP client and its builder (OkHttp, bundled under these names): it keeps its
// settings; the API builder that takes it sends nothing.
package http

import java.util.concurrent.TimeUnit

class HttpClientBuilder {
    var connectTimeoutMillis = 10_000
    var readTimeoutMillis = 10_000
    val interceptors = ArrayList<Any>()

    fun connectTimeout(timeout: Long, unit: TimeUnit) = apply { connectTimeoutMillis = httputil.Durations.toMillis(timeout, unit) }
}

class HttpClientAdapter(val builder: HttpClientBuilder)
