// Stand-in for graphview's Graph and Node (dev.bandb.graphview, not served), under the shrunk names the
// battle bracket calls: b_2.a(from, to) adds an edge, b_2.c lists the nodes in the order they came in.
package Ca

class c_2(@JvmField val a: Int, @JvmField val b: String)

class b_2 {
    @JvmField
    val c = ArrayList<c_2>()

    fun a(from: c_2, to: c_2) {
        if (from !in c) c.add(from)
        if (to !in c) c.add(to)
    }

    fun c(index: Int) = c[index]
}
