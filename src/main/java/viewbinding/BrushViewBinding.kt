package viewbinding

import android.view.View
import com.melvalia.filter.quiz.choicegames.camera.R
import utils.requireChild

/** Binding of brush_view: the paint swatch of a bucket. */
class BrushViewBinding(val root: View) {
    /**
     * Looked up at construction, so a layout without imgColor fails here with that view's resource
     * name.
     */
    val imgColor: View = root.requireChild(R.id.imgColor)

    companion object {
        fun bind(view: View) = BrushViewBinding(view)
    }
}
