/*
 * Binds a quiz package row from an already inflated view: bind finds the index and name texts by
 * id, and getRoot returns the view that was passed in.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvalia.filter.quiz.choicegames.effect.R

/** Binding of quiz_package_item: a quiz package's number and name. */
class QuizPackageItemBinding(private val root: View, @JvmField val tvIndex: TextView, @JvmField val tvName: TextView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(view: View) = QuizPackageItemBinding(view, view.findViewById(R.id.tv_index), view.findViewById(R.id.tv_name))
    }
}
