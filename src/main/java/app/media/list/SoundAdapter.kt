/*
 * Shows SoundPresentationModel items in a RecyclerView, with ListAdapter diffing each submitted
 * list through DIFF_CALLBACK. Each holder is built from an inflated CardItemBinding, the click
 * handler and this adapter's MediaState. Binding stores the item on the holder and then calls
 * bindSound.
 */
package app.media.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.CardItemBinding
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundPresentationModel
import handler.ItemClickHandler
import app.audio.MediaState

class SoundAdapter(
    clickListener: ItemClickHandler,
    private val media: MediaState,
) :
    ListAdapter<SoundPresentationModel, SoundViewHolder>(
        DIFF_CALLBACK) {

    private val clickListener: ItemClickHandler = clickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        // The lambda forwards each item to the adapter's handler, and every holder shares the same
        // MediaState instance.
        return SoundViewHolder(binding, { clickListener(it) }, media)
    }

    override fun onBindViewHolder(holder: SoundViewHolder, position: Int) {
        holder.model = getItem(position)
        holder.bindSound()
    }

    companion object Companion {

        val DIFF_CALLBACK = ItemDiffCallback<SoundPresentationModel>(3)
    }
}
