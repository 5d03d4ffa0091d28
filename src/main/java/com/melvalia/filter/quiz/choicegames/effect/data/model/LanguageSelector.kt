/*
 * Pairs a Language with a mutable checked flag, false by default, so a list entry can be toggled
 * in place.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import com.norridor.data.model.Language

import androidx.annotation.Keep

@Keep
data class LanguageSelector(val language: Language, var isCheck: Boolean = false)
