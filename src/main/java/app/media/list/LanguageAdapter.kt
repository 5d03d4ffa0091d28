/*
 * Shows LanguageSelector rows in a RecyclerView, diffing them with ItemDiffCallback mode 0, so
 * rows match by language and redraw when any field differs. Each bind hands the row's item to its
 * LanguageViewHolder, whose onClick reports it to onItemClick.
 */
package app.media.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.databinding.LanguageItemBinding
import app.support.DrawableResolver
import app.ui2.loadResourceInto
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.LanguageSelector

open class LanguageAdapter(val onItemClick: (LanguageSelector) -> Unit) :
    ListAdapter<LanguageSelector, LanguageViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Shared by every instance; mode 0 selects the language comparison in ItemDiffCallback.
         */
        val DIFF_CALLBACK = ItemDiffCallback<LanguageSelector>(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(
            LanguageItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.language_item, parent, false)
            ), onItemClick
        )
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val soundSelector = getItem(position)
        // Must be set here before any tap, since the holder's lateinit item is what the click
        // callback sends; rebinding a recycled holder replaces it.
        holder.item = soundSelector

        val binding = holder.binding

        binding.run {
            ivLanguage.loadResourceInto(soundSelector.language.image)
            tvLanguage.text = soundSelector.language.displayName

            ivCheck.setImageResource(
                if (soundSelector.isCheck) {
                    R.drawable.ic_check_green
                } else R.drawable.ic_uncheck
            )

            // isCheck drives both the check icon and this background, so a selected row gets the
            // green check and the selected background together.
            root.background = if (soundSelector.isCheck) {
                DrawableResolver.getDrawable(holder.itemView.context, R.drawable.bg_item_selecter)
            } else {
                DrawableResolver.getDrawable(holder.itemView.context, R.drawable.bg_item_unselecter)
            }
        }

    }
}
