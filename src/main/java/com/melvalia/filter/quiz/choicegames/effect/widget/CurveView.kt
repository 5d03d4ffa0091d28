/*
 * Clips the drawn image to a shape with a straight top and a bulging lower edge, then lets the
 * image view draw inside it.
 */
package com.melvalia.filter.quiz.choicegames.effect.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image whose lower edge is cut in a downward curve (the subscription screen's header). */
class CurveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    /**
     * Kept as a field and reset on each draw, so drawing never allocates and always follows the
     * current size.
     */
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(w, 0f)
        path.lineTo(w, h * 0.8f)
        // The control point lies below the view. With h = 100 the sides end at 80 and the curve's
        // midpoint reaches 0.25·80 + 0.5·120 + 0.25·80 = 100, the bottom edge.
        path.quadTo(w / 2, h * 1.2f, 0f, h * 0.8f)
        path.close()
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
