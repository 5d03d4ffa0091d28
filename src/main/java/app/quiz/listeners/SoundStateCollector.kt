/*
 * Updates the camera screen header from the selected sound. A null sound hides the close icon and
 * divider and shows the no-audio text. A sound shows both, along with its name, or an empty string
 * when the name is null.
 */
package app.quiz.listeners

import android.view.View
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.Sound
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraTimeWarpFragment

class SoundStateCollector(
    private val fragment: CameraTimeWarpFragment
) {
    fun emit(it: Sound?) {
        val isSoundSelected = it != null
        fragment.binding.header.closeIcon.visibility = if (isSoundSelected) View.VISIBLE else View.GONE
        fragment.binding.header.divider.visibility = if (isSoundSelected) View.VISIBLE else View.GONE
        fragment.binding.header.title.text = if (isSoundSelected) it?.name ?: "" else fragment.getString(R.string.no_audio)
    }
}
