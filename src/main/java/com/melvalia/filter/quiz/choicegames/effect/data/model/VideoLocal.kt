/*
 * Pairs a path with a Long date; defaults allow a no-argument constructor.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import androidx.annotation.Keep

@Keep
data class VideoLocal(
    val path: String = "",
    val date: Long = 0,
)
