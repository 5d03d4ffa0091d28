// Stand-in for graphview's layered layout manager (not served); only the static field the comparator reads.
package dev.bandb.graphview.layouts.layered

class SugiyamaLayoutManager { companion object { @JvmField var r: Any? = null } }
