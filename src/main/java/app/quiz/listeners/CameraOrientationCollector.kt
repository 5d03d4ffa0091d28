/*
 * Reacts to each orientation value by highlighting the matching option in the fragment's first
 * slot and clearing the other one, then stores the choice in the presenter's config as an integer
 * code.
 */
package app.quiz.listeners

import androidx.core.content.ContextCompat
import app.camera2.Orientation
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraTimeWarpFragment

class CameraOrientationCollector(private val fragment: CameraTimeWarpFragment) {
    fun emit(it: Orientation) {
        val binding = fragment.binding
        val context = binding.root.context
        when (it) {
            Orientation.VERTICAL -> {
                binding.slotFirst.horizontalOption.run {
                    // Resource id 0 removes the background, so only the chosen option keeps the
                    // selection shape. Each branch restyles both options, so a repeated value
                    // leaves the same state.
                    setBackgroundResource(0)
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                binding.slotFirst.verticalOption.run {
                    setBackgroundResource(R.drawable.selected_orientation_shape)
                    setTextColor(ContextCompat.getColor(context, R.color.black))
                }
            }
            Orientation.HORIZONTAL -> {
                binding.slotFirst.verticalOption.run {
                    setBackgroundResource(0)
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                binding.slotFirst.horizontalOption.run {
                    setBackgroundResource(R.drawable.selected_orientation_shape)
                    setTextColor(ContextCompat.getColor(context, R.color.black))
                }
            }
        }
        // HORIZONTAL maps to 0 and every other value to 1, so VERTICAL stores 1.
        fragment.presenter.config().setOrientation(if (it == Orientation.HORIZONTAL) 0 else 1)
    }
}
