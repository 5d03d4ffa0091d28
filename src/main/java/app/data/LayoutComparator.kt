/*
 * Orders values by calling the supplied function and casting its result to a Number, then to Int.
 */
package app.data

import dev.bandb.graphview.layouts.layered.SugiyamaLayoutManager

class LayoutComparator(
    val comparator: (Any?, Any?) -> Any?,
    val kind: Int,
) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int = when (kind) {
        0 -> (comparator(o1, o2) as Number).toInt()
        // Any kind other than 0 first reads SugiyamaLayoutManager.r, then compares the same way.
        1 -> run {
            SugiyamaLayoutManager.r
            (comparator(o1, o2) as Number).toInt()
        }
        else -> run {
            SugiyamaLayoutManager.r
            (comparator(o1, o2) as Number).toInt()
        }
    }
}
