/*
 * Draws outlined text by painting one StaticLayout twice: first with the TextView's paint in
 * stroke style and strokeColor, then in fill style with the default text colour. onMeasure widens
 * the horizontal padding by half the stroke width and records the width left for the layout, which
 * onDraw uses to rebuild the layout on every draw. The StrokedTextView attributes set the stroke
 * width and colour, which default to 4 px and red.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.melvalia.filter.quiz.choicegames.R

class StrokedTextView : AppCompatTextView {
    var strokeWidth: Float = 4f
    var strokeColor: Int = Color.RED
    private var layoutWidth: Int = 0
    private var strokePadding = 0

    /**
     * Resolves to the TextView's own paint, so the stroke and fill settings in onDraw change that
     * paint, and it is left in fill style after each draw.
     */
    private val staticLayoutLazy = lazy { paint }
    private val staticLayoutPaint get() = staticLayoutLazy.value

    private lateinit var staticLayout: StaticLayout

    constructor(ctx: Context, attr: AttributeSet?) : super(ctx, attr, 0) {
        val a = context.obtainStyledAttributes(attr, R.styleable.StrokedTextView)
        strokeWidth = a.getDimensionPixelSize(R.styleable.StrokedTextView_strokeTextWidth, 4).toFloat()
        strokeColor = a.getColor(R.styleable.StrokedTextView_strokeTextColor, Color.RED)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Rebuilt on every draw from the current text and layoutWidth, which is 0 before the first
        // measure. super.onDraw is not called, so these two passes are the only drawing of the
        // text.
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, staticLayoutPaint, layoutWidth)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .build()
        canvas.run {
            save()
            // Only the start padding is applied; the layout is drawn from the top edge.
            translate(paddingStart.toFloat(), 0f)
            staticLayoutPaint.run {
                style = Paint.Style.STROKE
                color = strokeColor
                strokeWidth = this@StrokedTextView.strokeWidth
            }
            staticLayout.draw(this)
            staticLayoutPaint.run {
                style = Paint.Style.FILL
                color = textColors.defaultColor
            }
            staticLayout.draw(this)
            restore()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The stroke reaches half its width beyond the glyphs. With a width of 4, 2 px is added to
        // the start and right padding once; later passes replace it rather than add again.
        val newPadding = strokeWidth.toInt() / 2
        setPadding(newPadding + paddingStart - strokePadding, paddingTop, newPadding + paddingRight - strokePadding, paddingBottom)
        strokePadding = newPadding
        // e.g. a 200 px width with 2 px start padding leaves 198 px for the layout.
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingStart
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
