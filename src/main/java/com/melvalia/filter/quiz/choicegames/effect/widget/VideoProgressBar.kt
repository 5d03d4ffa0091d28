package com.melvalia.filter.quiz.choicegames.effect.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A playing clip's line: it fills over the clip's duration (ms), from the end back if reversed, again and again if repeated. */
class VideoProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    private var animator: ObjectAnimator? = null

    fun setProgress(duration: Long, reverse: Boolean, repeat: Boolean) {
        // Any running animation is cancelled first, so two never drive progress at once.
        animator?.cancel()
        // With max 100 and reverse, progress runs from 100 down to 0. Otherwise it runs from 0 up
        // to 100.
        animator = ObjectAnimator.ofInt(this, "progress", if (reverse) max else 0, if (reverse) 0 else max).apply {
            this.duration = duration
            if (repeat) repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelled on detach, so an infinite animation does not keep running off screen.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
