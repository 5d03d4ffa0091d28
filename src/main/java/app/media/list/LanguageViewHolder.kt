/*
 * onClick passes the item the adapter last bound to onItemClick, and does nothing when onItemClick
 * is null.
 */
package app.media.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LanguageItemBinding
import com.melvalia.filter.quiz.choicegames.effect.data.model.LanguageSelector

class LanguageViewHolder(
    val binding: LanguageItemBinding,
    val onItemClick: ((LanguageSelector) -> Unit)?
) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {

    /**
     * Lateinit: reading it before the adapter's first bind throws.
     */
    lateinit var item: LanguageSelector

    init {
        binding.root.setOnClickListener(com.applovin.mediation.nativeAds.MergedClickListener(this, 5))
    }

    override fun onClick(view: View) {
        onItemClick?.invoke(item)
    }
}
