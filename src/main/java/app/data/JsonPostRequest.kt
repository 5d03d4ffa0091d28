/*
 * Request subclass that turns its JSON array body into an HTTP body, sent with a JSON Accept
 * header and client and API version headers.
 */
package app.data

import network.HttpRequestBody
import org.json.JSONArray

class JsonPostRequest(
    url: String,
    method: String,
    config: RequestConfig,
    headers: RequestHeaders,
    callback: RequestCallback,
    logger: RequestLogger
) : BaseRequest(url, method, config, headers, callback, logger) {

    override fun buildHttpRequest(): HttpRequestBody {
        val map = mapOf(
            Pair("Accept", "application/json"),
            Pair("X-Chartboost-Client", "Chartboost-Android-SDK  9.7.0"),
            Pair("X-Chartboost-API", "9.7.0")
        )
        val bodyArray: JSONArray = this.bodyArray
        val bodyString = bodyArray.toString()
        // The body is the UTF-8 bytes of the array's text form, so [1,2] becomes five bytes.
        val bytes = bodyString.toByteArray(Charsets.UTF_8)
        return HttpRequestBody(map, bytes, "application/json", 28)
    }
}
