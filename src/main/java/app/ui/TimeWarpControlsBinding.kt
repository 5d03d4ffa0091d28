/*
 * Looks up four TextViews under root once, when the binding is constructed.
 */
package app.ui

import android.widget.TextView
import android.view.View
import com.melvalia.filter.quiz.choicegames.effect.R
import utils.requireChild

/** Binding of time_warp_controls: start, finish and the scan orientation options. */
class TimeWarpControlsBinding(val root: View) {
    val iconFirst: TextView = root.requireChild(R.id.btnStart)
    val itemSecond: TextView = root.requireChild(R.id.btnFinish)
    val textFirst: TextView = root.requireChild(R.id.tvHorizontal)
    val textSecond: TextView = root.requireChild(R.id.tvVertical)
    /**
     * horizontalOption and verticalOption are aliases of textFirst and textSecond, not separate
     * views.
     */
    val horizontalOption get() = textFirst
    val verticalOption get() = textSecond
}
