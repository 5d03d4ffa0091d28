// Stand-in for the ad SDK's header multimap (name to the list of its values).
package app.collect.base

open class MultimapBuilder { @JvmField val headers: Any = LinkedHashMap<String, MutableCollection<String>>() }
