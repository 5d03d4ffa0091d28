/*
 * Private lambda returning a new, empty string-to-string ConcurrentHashMap on each call.
 */
package app.data

import java.util.concurrent.ConcurrentHashMap

private val concurrentMapFactory : () -> ConcurrentHashMap<String, String> = { ConcurrentHashMap() }
