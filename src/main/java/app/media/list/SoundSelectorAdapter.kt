/*
 * Lists SoundPresentationModel items for selection in a RecyclerView, with ListAdapter diffing
 * each submitted list through DIFF_CALLBACK. Every SoundSelectorViewHolder receives the same click
 * handler and the same preview.MediaState. Each holder registers itself as a preview listener on
 * that MediaState when it is created, so it gets preview updates as well as adapter binds.
 */
package app.media.list

import androidx.recyclerview.widget.ListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.CardItemBinding
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundPresentationModel
import handler.ItemClickHandler
import preview.MediaState

class SoundSelectorAdapter(
    clickListener: ItemClickHandler,
    private val media: MediaState
) :
    ListAdapter<SoundPresentationModel, SoundSelectorViewHolder>(
        DIFF_CALLBACK) {

    private val clickListener: ItemClickHandler = clickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundSelectorViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return SoundSelectorViewHolder(binding, clickListener, media)
    }

    override fun onBindViewHolder(holder: SoundSelectorViewHolder, position: Int) {
        // model is set first because bindSound draws nothing while model is null.
        holder.model = getItem(position)
        holder.bindSound()
    }

    companion object Companion {

        val DIFF_CALLBACK = ItemDiffCallback<SoundPresentationModel>(4)
    }
}
