/*
 * Draws one sound row for selection and redraws it when preview state changes. On creation the
 * holder adds itself to the shared MediaState's previewListeners. bindPreview stores the latest
 * SoundSelectorPreviewData and redraws, while the adapter sets model and calls bindSound.
 * bindSound styles the row from the selected flag and shows a fixed entry when isNoneSong is set.
 * Otherwise it shows name, credit and duration, and switches to loading or playing-progress
 * display only when the preview's songId matches this row's sound id.
 */
package app.media.list

import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.CardItemBinding
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundPresentationModel
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundSelectorPreviewData
import com.google.android.material.imageview.ShapeableImageView
import compat.ContextResources
import handler.ItemClickHandler
import preview.MediaState
import preview.PreviewListener
import util.TimeFormatter

class SoundSelectorViewHolder(
    private val binding: CardItemBinding,
    private val onItemClickListener: ItemClickHandler,
    private val media: MediaState
) : RecyclerView.ViewHolder(binding.container), PreviewListener {

    var model: SoundPresentationModel? = null
    /**
     * Holds the last preview received, which may belong to another row's song; bindSound compares
     * ids before using it.
     */
    var previewData: SoundSelectorPreviewData? = null

    init {
        // The contains check keeps a holder from being added twice to the shared listener list.
        if (!media.previewListeners.contains(this))
            media.previewListeners.add(this)
    }

    override fun bindPreview(previewData: SoundSelectorPreviewData) {
        this.previewData = previewData
        bindSound()
    }

    fun bindSound() {
        model?.let {
            val previewData = this.previewData
            val isSoundNone = it.isNoneSong
            val isSelected = it.selected

            binding.container.background = ContextResources.getDrawable(
                itemView.context,
                if (isSelected)
                    2131231042
                else
                    2131231043
            )

            // For the none entry, detail, root and card are hidden; the indicator starts hidden on
            // every bind, and only the matching-preview branch can show it.
            binding.detailText.isVisible = !isSoundNone
            binding.rootLayout.isVisible = !isSoundNone
            binding.card.isVisible = !isSoundNone
            binding.indicator.isVisible = false

            // Reads model when the click happens, not when it was bound, so a rebound holder
            // reports its current item.
            binding.container.setOnClickListener {
                model?.let { current -> onItemClickListener.invoke(current) }
            }

            if(isSoundNone) {
                (binding.extra as ShapeableImageView).setImageResource(2131231315)
                binding.subtitleText.text =
                    itemView.context.getString(2132017627)
            } else {
                binding.subtitleText.text = it.sound?.name
                binding.titleText.text = it.sound?.credit
                // A missing sound or duration falls back to 0, which formatTime then receives.
                val duration = it.sound?.duration ?: 0L
                (binding.extra as ShapeableImageView).setImageResource(2131231330)
                (binding.rootLayout as ImageView).setImageResource(2131231318)
                // A null previewData gives a null songId, so in that case only a model whose sound
                // id is also null takes this branch.
                if (previewData?.songId == it.sound?.id) {
                    val isLoading = previewData?.isLoading ?: false
                    // While loading, the progress indicator takes the place of the root icon.
                    binding.rootLayout.isVisible = !isLoading
                    binding.indicator.isVisible = isLoading
                    // Progress falls back to 0 when absent and is shown beside the total duration.
                    if (previewData?.isPlaying == true) {
                        (binding.rootLayout as ImageView).setImageResource(2131231317)
                        binding.detailText.text = itemView.context.getString(
                            2132017687,
                            TimeFormatter.formatTime(previewData.progress ?: 0L),
                            TimeFormatter.formatTime(duration)
                        )
                    }
                } else {
                    (binding.rootLayout as ImageView).setImageResource(2131231318)
                    binding.detailText.text = TimeFormatter.formatTime(duration)
                }
            }
        }

    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
