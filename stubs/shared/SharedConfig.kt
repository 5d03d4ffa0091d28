// Stand-in for a bundled library's seven-part holder.
package shared

class SharedConfig(@JvmField val list: Any?, @JvmField val map: Any?, @JvmField val set: Any?, @JvmField val table: Any?,
    @JvmField val iterator: Any?, @JvmField val sequence: Any?, @JvmField val index: Any?)
