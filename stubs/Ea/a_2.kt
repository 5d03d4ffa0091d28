// Stand-in for graphview's BuchheimWalkerConfiguration and its Builder in one (dev.bandb.graphview, not served):
// a, b, c, d are the sibling, level and subtree separations and the orientation.
package Ea

class a_2 {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = 0
    @JvmField var d = 0

    constructor(flags: Int)

    constructor(builder: a_2) {
        a = builder.a; b = builder.b; c = builder.c; d = builder.d
    }
}
