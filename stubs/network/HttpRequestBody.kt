// Stand-in for the ad SDK's HTTP request body: headers, body bytes, content type and flags.
package network

class HttpRequestBody(val headers: Map<String, String>, val body: ByteArray?, val contentType: String?, val flags: Int)
