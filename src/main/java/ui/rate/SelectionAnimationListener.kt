/*
 * Marks the view selected when the animation starts and unselected when it ends, so a selector
 * background shows its selected state only during the animation. Both type values behave the same.
 */
package ui.rate

import android.view.View
import android.view.animation.Animation

class SelectionAnimationListener(view: View, type: Int) : BaseAnimationListener() {
    @JvmField
    val type: Int = type

    @JvmField
    val view: View

    override fun onAnimationEnd(animation: Animation) {
        when (type) {
            0 -> {
                view.isSelected = false
                return
            }
            else -> {
                view.isSelected = false
                return
            }
        }
    }

    override fun onAnimationStart(animation: Animation) {
        when (type) {
            0 -> {
                view.isSelected = true
                return
            }
            else -> {
                view.isSelected = true
                return
            }
        }
    }

    init {
        this.view = view
    }
}
