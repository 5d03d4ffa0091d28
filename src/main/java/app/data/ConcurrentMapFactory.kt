/*
 * Creates a new, empty ConcurrentHashMap keyed and valued by Any per call.
 */
package app.data

import java.util.concurrent.ConcurrentHashMap

object ConcurrentMapFactory : () -> ConcurrentHashMap<Any, Any> {
    override fun invoke(): ConcurrentHashMap<Any, Any> { return ConcurrentHashMap() }
}
