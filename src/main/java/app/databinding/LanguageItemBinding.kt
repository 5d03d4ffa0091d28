/*
 * Binds one language row: bind finds the language image, name text and check mark by id in an
 * already inflated row view, and getRoot returns that same view. A missing id makes bind fail.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvalia.filter.quiz.choicegames.effect.R

/** Binding of language_item: one row of a language list. */
class LanguageItemBinding(
    private val root: View,
    @JvmField val ivLanguage: ImageView,
    @JvmField val tvLanguage: TextView,
    @JvmField val ivCheck: ImageView,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(view: View) =
            LanguageItemBinding(view, view.findViewById(R.id.iv_language), view.findViewById(R.id.tv_language), view.findViewById(R.id.iv_check))
    }
}
