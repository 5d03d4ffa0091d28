/*
 * Only mode 1 acts: it calls f on the camera view of a CameraFragment's binding, skipping it when
 * the binding is null, and other modes do nothing.
 */
package app.quiz.listeners

import app.ui.CameraScreenBinding
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment
import v4.BaseFragment

class CameraRewardAction(private val fragment: BaseFragment<*>, private val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            // 0, 2, 3: moved to app/quiz/listeners/CameraActions.kt
            1 -> {
                // Throws ClassCastException unless the fragment is a CameraFragment.
                val receiver = fragment as CameraFragment
                val binding = receiver.binding as CameraScreenBinding?
                binding?.camera?.f()
            }
        }
    }
}
