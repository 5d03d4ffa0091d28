/*
 * Caches computed values in nested maps. Each descriptor maps to its own inner concurrent map, and
 * values inside it are keyed by entryKey.
 */
package app.viewmodel

import app.cache.ValueProducer
import app.cache.entryKey
import app.common.MapHolder
import app.descriptors.Descriptor
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class ResultCache {
    val cache: MutableMap<Any?, Any?>

    // Modes 2 and 3 use concurrent maps, any other mode an insertion-ordered map.
    constructor(mode: Int) {
        cache = when (mode) {
            2 -> ConcurrentHashMap<Any?, Any?>()
            3 -> ConcurrentHashMap<Any?, Any?>(1)
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    constructor(source: MapHolder) {
        // A shallow copy, so later changes to the holder's map don't reach this cache.
        cache = HashMap<Any?, Any?>(source.map)
    }

    fun getOrPut(descriptor: Descriptor, compute: ValueProducer): Any? {
        val key = entryKey
        val cached = (cache[descriptor] as Map<*, *>?)?.get(key)
        // A stored null counts as absent, so compute runs again on every call for that key.
        if (cached != null) {
            return cached
        }
        // compute runs without any lock, so concurrent callers may each compute a value, and the
        // last write wins.
        val value = compute.invoke()
        @Suppress("UNCHECKED_CAST")
        val entries = cache.getOrPut(descriptor) { ConcurrentHashMap<Any?, Any?>(1) } as MutableMap<Any?, Any?>
        entries[key] = value
        return value
    }
}
