// Stand-in for graphview's Graph and Node (dev.bandb.graphview, not served), as the battle bracket
// calls them: addEdge(from, to) adds an edge, nodes lists the nodes in the order they came in; a
// node carries an id besides its data.
package dev.bandb.graphview.graph

class Node(@JvmField val id: Int, @JvmField val data: String)

class Graph {
    @JvmField
    val nodes = ArrayList<Node>()

    /**
     * No edge is kept here, only its two nodes.
     */
    fun addEdge(from: Node, to: Node) {
        if (from !in nodes) nodes.add(from)
        if (to !in nodes) nodes.add(to)
    }

    fun getNodeAtPosition(position: Int) = nodes[position]
}
