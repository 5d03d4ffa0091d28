/*
 * A ConstraintLayout that inflates brush_view, reads an optional brush colour attribute and shows
 * that colour as the background of a swatch image.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.melvalia.filter.quiz.choicegames.camera.R

import viewbinding.BrushViewBinding

class BrushView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    lateinit var binding: BrushViewBinding

    init {
        binding = BrushViewBinding.bind(View.inflate(context, R.layout.brush_view, this))
        // If brush_colors is not set, the colour is black. Recycle sits in finally, so the typed
        // array is released even if applying the colour throws.
        context.obtainStyledAttributes(attrs, R.styleable.colorBrush).apply {
            try {
                setBrushColor(getColor(R.styleable.colorBrush_brush_colors, Color.BLACK))
            } finally {
                recycle()
            }
        }
    }

    /**
     * Can be called later to change the swatch, because binding is assigned in init.
     */
    fun setBrushColor(color: Int) {
        binding.imgColor.setBackgroundColor(color)
    }
}
