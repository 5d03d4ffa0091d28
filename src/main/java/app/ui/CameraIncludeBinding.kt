package app.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.melvalia.filter.quiz.choicegames.effect.R
import utils.requireChild

/** Binding of camera_controls: the watermark bar and the settings, capture and flip buttons. */
class CameraIncludeBinding(val root: View) {
    /**
     * Property names do not follow the ids. For example, sound is bound to R.id.settings and
     * imgSound to img_take_photo.
     */
    val sound: TextView = root.requireChild(R.id.settings)
    val imgSound: TextView = root.requireChild(R.id.img_take_photo)
    val soundFirst: TextView = root.requireChild(R.id.img_change_camera)
    val flWatermarkBottom: FrameLayout = root.requireChild(R.id.flWatermarkBottom)
}
