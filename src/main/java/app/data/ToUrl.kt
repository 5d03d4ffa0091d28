/*
 * Private lambda that wraps a string in java.net.URL; malformed input throws
 * MalformedURLException.
 */
package app.data

import java.net.URL

private val toUrl: (String) -> URL = { URL(it) }
