// Stand-ins for lifecycle-viewmodel's CreationExtras, its Key and Empty under the names
// app.viewmodel.MutableExtras builds on (the real class keeps its map internal).
package app.viewmodel

interface AdNetwork

abstract class ItemDiffCallback {
    val values: MutableMap<AdNetwork, Any?> = LinkedHashMap()
    abstract operator fun get(key: AdNetwork): Any?
}

object DefaultExtras : ItemDiffCallback() { override fun get(key: AdNetwork): Any? = null }
