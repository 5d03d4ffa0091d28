/*
 * Pairs an index with a left or right side and supplies a fixed default list of fourteen such
 * pairs.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.data

import androidx.annotation.Keep
import model.Side

@Keep
data class NodeRound(
    val index: Int,
    val position: Side
) {
    companion object {
        @JvmField
        val NODE_ROUND_DEFAULT = listOf(
            NodeRound(3, Side.LEFT),
            NodeRound(4, Side.LEFT),
            NodeRound(5, Side.LEFT),
            NodeRound(6, Side.LEFT),

            NodeRound(3, Side.RIGHT),
            NodeRound(4, Side.RIGHT),
            NodeRound(5, Side.RIGHT),
            NodeRound(6, Side.RIGHT),

            NodeRound(1, Side.LEFT),
            NodeRound(2, Side.LEFT),

            NodeRound(1, Side.RIGHT),
            NodeRound(2, Side.RIGHT),

            NodeRound(0, Side.LEFT),

            NodeRound(0, Side.RIGHT),
        )
    }
}
