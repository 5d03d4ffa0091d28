/*
 * Stores ad network mappings keyed by a string built from each mapping's definition type and
 * scope. Equality and hash depend only on the uuid created at construction, so two registries are
 * equal only when they share that uuid.
 */
package mapping

import ad.AdNetwork
import common.KeyFormatter
import app.util.Helpers

class MappingRegistry(val enabled: Boolean) {
    val uuid: String = Helpers.randomId("randomUUID().toString()")
    val names: HashSet<String> = HashSet<String>()
    val mappings: HashMap<String, AdNetwork> = HashMap<String, AdNetwork>()
    val seen: HashSet<String> = HashSet<String>()
    val entries: ArrayList<Any?> = ArrayList()

    fun register(mapping: AdNetwork?) {
        // A null mapping throws a NullPointerException at the !!. A second mapping that yields the
        // same key replaces the first one in the map.
        val signature = mapping!!.definition
        val keyPrefix = KeyFormatter.format(signature.type, null, signature.scope)
        val mappingsMap = mappings
        mappingsMap.put(keyPrefix, mapping)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MappingRegistry) return false
        return uuid == other.uuid
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }
}
