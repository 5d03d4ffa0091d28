package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvalia.filter.quiz.choicegames.effect.R

/** Binding of sound_selector_fragment: the back button that hands the choice back, over the list of sounds. */
class SoundSelectorFragmentBinding(private val root: View, @JvmField val btnBack: View, @JvmField val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * Both ids must exist in the layout. A missing one fails the constructor's non-null
         * parameter check.
         */
        @JvmStatic
        fun bind(view: View) = SoundSelectorFragmentBinding(view, view.findViewById(R.id.btn_back), view.findViewById(R.id.recycler_view))
    }
}
