package component

import android.view.View
import androidx.viewbinding.ViewBinding
import com.melvalia.filter.quiz.choicegames.effect.R

/** My videos' header (the premium offer) and its button, as MyVideoBinding holds it. */
class PickerHeader(private val root: View, @JvmField val button: View) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * The view must contain R.id.button, since the constructor takes a non-null button.
         */
        @JvmStatic
        fun bind(view: View) = PickerHeader(view, view.findViewById(R.id.button))
    }
}
