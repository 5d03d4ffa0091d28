package com.melvalia.filter.quiz.choicegames.effect.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The pause/resume mark over a playing video. */
class VideoBtnPauseVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
