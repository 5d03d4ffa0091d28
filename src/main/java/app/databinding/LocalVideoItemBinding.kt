/*
 * Binds a saved-video row: bind finds the thumbnail image, date text and share button by id in the
 * row view and keeps the row as root. Nothing is inflated here, so the view must already contain
 * all three ids.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvalia.filter.quiz.choicegames.effect.R

/** Binding of local_video_item: a saved video's thumbnail, date and share button. */
class LocalVideoItemBinding(private val root: View, @JvmField val ivImage: ImageView, @JvmField val tvDate: TextView, @JvmField val button: View) :
    ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(view: View) =
            LocalVideoItemBinding(view, view.findViewById(R.id.iv_image), view.findViewById(R.id.tv_date), view.findViewById(R.id.button))
    }
}
