/*
 * Holds one song's preview state: id, playing flag, optional progress and loading flag.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import androidx.annotation.Keep

@Keep
data class SoundSelectorPreviewData(
    val songId: Int,
    val isPlaying: Boolean,
    val progress: Long?,
    val isLoading: Boolean = false
)
