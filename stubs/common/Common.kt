// Stand-ins for a bundled library's pair and its null check.
package common

class JsonPair(@JvmField val first: Any?, @JvmField val second: Any?)
object Messages { @JvmStatic fun checkNotNull(value: Any?): Any = requireNotNull(value) }
