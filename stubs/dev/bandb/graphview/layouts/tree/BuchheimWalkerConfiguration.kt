// Stand-in for graphview's BuchheimWalkerConfiguration and its Builder (dev.bandb.graphview, not served):
// the sibling, level and subtree separations and the orientation.
package dev.bandb.graphview.layouts.tree

class BuchheimWalkerConfiguration(builder: Builder) {
    @JvmField val siblingSeparation = builder.siblingSeparation
    @JvmField val levelSeparation = builder.levelSeparation
    @JvmField val subtreeSeparation = builder.subtreeSeparation
    @JvmField val orientation = builder.orientation

    class Builder {
        @JvmField var siblingSeparation = 0
        @JvmField var levelSeparation = 0
        @JvmField var subtreeSeparation = 0
        @JvmField var orientation = 0
    }
}
