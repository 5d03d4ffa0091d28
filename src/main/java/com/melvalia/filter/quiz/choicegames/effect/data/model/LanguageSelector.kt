package com.melvalia.filter.quiz.choicegames.effect.data.model

import shared.Language

import androidx.annotation.Keep

@Keep
data class LanguageSelector(val language: Language, var isCheck: Boolean = false)
