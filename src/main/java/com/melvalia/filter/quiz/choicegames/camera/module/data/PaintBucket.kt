/*
 * Describes a paint bucket and resolves its position text to a PainterPosition.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.data

import androidx.annotation.Keep
import model.PainterPosition

@Keep
data class PaintBucket(
    val index: Int,
    val hexColor: String,
    val background: String,
    val position: String,
) {
    /**
     * Matches names ignoring case, so "top_left" finds TOP_LEFT; any text with no matching entry
     * falls back to TOP_LEFT.
     */
    fun toPainterPosition(): PainterPosition {
        val lower = position.lowercase()
        return PainterPosition.entries.find { it.name.lowercase() == lower } ?: PainterPosition.TOP_LEFT
    }
}
