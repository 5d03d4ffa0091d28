package app.camera2

import android.view.View
import app.ui.CameraTimeWarpBinding
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraTimeWarpFragment

/** CameraTask.kt's kind 3, which the recorder's stop posts, then the presenter's end of the recording. */
class CameraTask(
    private val owner: CameraPresenter,
    private val kind: Int
) : Runnable {
    override fun run() {
        owner.owner?.let {
            // The cast throws if the owner is any screen other than CameraTimeWarpFragment.
            val binding = (it as CameraTimeWarpFragment).binding as CameraTimeWarpBinding?
            binding?.frameThird?.visibility = View.VISIBLE
        }
        // This runs even without an owner, so the listener is still told.
        owner.onRecordStopped()
    }
}
