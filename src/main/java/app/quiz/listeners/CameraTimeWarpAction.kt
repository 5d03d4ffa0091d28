package app.quiz.listeners

import android.view.View

import app.support.navigateBack
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraTimeWarpFragment

class CameraTimeWarpAction(val fragment: CameraTimeWarpFragment, val id: Int) : Runnable {
    override fun run() {
        fun onQuizFinished() {
            fragment.navigateBack()
        }

        fun onRewardEarned() {
            fragment.watermarkHidden = true
            fragment.binding!!.flWatermark.visibility = View.GONE
        }

        // Ids 0 and 1 both destroy the loader. Any other id marks the reward and hides the
        // watermark, which throws if the binding is null.
        when (id) {
            0, 1 -> onQuizFinished()
            else -> onRewardEarned()
        }
    }
}
