// Stand-ins for lifecycle-viewmodel's CreationExtras, its Key and Empty under the names
// app.viewmodel.MutableExtras builds on (the real class keeps its map internal).
package app.viewmodel

interface CreationExtrasKey

abstract class CreationExtras {
    val values: MutableMap<CreationExtrasKey, Any?> = LinkedHashMap()
    abstract operator fun get(key: CreationExtrasKey): Any?
}

object DefaultExtras : CreationExtras() { override fun get(key: CreationExtrasKey): Any? = null }
