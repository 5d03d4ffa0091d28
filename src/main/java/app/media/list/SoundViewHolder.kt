/*
 * Draws one sound row and keeps it in step with audio preview state. Constructing a holder adds it
 * to media.listeners once; each onPreviewChanged stores the new preview data and redraws through
 * bindSound, which does nothing until model is set. bindSound picks the selection background,
 * hides the detail, play button and card for the none-song row, and otherwise shows name, credit
 * and either live preview progress or the plain duration.
 */
package app.media.list

import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.audio.MediaState
import app.audio.PreviewListener
import app.collect.TimeFormatter
import app.support.DrawableResolver
import app.ui.CardItemBinding
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundPresentationModel
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundSelectorPreviewData

class SoundViewHolder(
    val binding: CardItemBinding,
    val onItemClickListener: (SoundPresentationModel) -> Unit,
    val media: MediaState
) :
    RecyclerView.ViewHolder(binding.container), PreviewListener {

    /**
     * Set from outside before bindSound can draw anything; while null, bindSound returns at once.
     */
    var model: SoundPresentationModel? = null

    /**
     * Only the row whose sound id equals songId shows loading or progress from this value.
     */
    var previewData: SoundSelectorPreviewData? = null

    override fun onPreviewChanged(data: SoundSelectorPreviewData?) {
        previewData = data
        bindSound()
    }

    init {
        // The contains check keeps this holder in the list at most once.
        if (media.listeners.contains(this).not()) {
            media.listeners.add(this)
        }
    }

    fun bindSound() {
        val model = this.model ?: return
        model.run {
            binding.run {
                container.background = DrawableResolver.getDrawable(itemView.context,
                    if (model.selected) R.drawable.bg_item_selecter else R.drawable.bg_item_unselecter
                )

                detailText.isVisible = model.isNoneSong.not()
                rootLayout.isVisible = model.isNoneSong.not()
                card.isVisible = model.isNoneSong.not()
                // Hidden by default; only a matching preview that is still loading shows it.
                indicator.isVisible = false

                container.setOnClickListener(com.applovin.mediation.nativeAds.MergedClickListener(
                    this@SoundViewHolder,
                    6
                ))

                if (model.isNoneSong) {
                    (extra as ImageView).setImageResource(R.drawable.order_play)
                    subtitleText.text = itemView.context.getString(R.string.no_song)
                } else {

                    val rhythm = model.sound.run { this?.name }

                    subtitleText.text = rhythm
                    titleText.text = model.sound.run { this?.credit }

                    // A missing sound or duration falls back to 0.
                    val duration = model.sound.run { this?.duration } ?: 0L


                    (extra as ImageView).setImageResource(R.drawable.ic_stop) // change to stop icon
                    (rootLayout as ImageView).setImageResource(R.drawable.bg_play)
                    // When previewData is null and the sound or its id is null too, both sides are
                    // null and this branch runs as a match.
                    if (previewData?.songId == model.sound.run { this?.id }) {
                        val isLoading = previewData?.isLoading ?: false
                        // While loading, the indicator replaces the play button.
                        rootLayout.isVisible = isLoading.not()
                        indicator.isVisible = isLoading

                        if (previewData?.isPlaying == true) {
                            (rootLayout as ImageView).setImageResource(R.drawable.ic_pause_play)
                            // Playing shows progress, defaulting to 0, and duration, both through
                            // TimeFormatter, combined by pattern_progress_div.
                            detailText.text =
                                itemView.context.getString(R.string.pattern_progress_div,
                                    (previewData?.progress ?: 0L).run {
                                        TimeFormatter.format(this)
                                    },
                                    duration.run {
                                        TimeFormatter.format(this)
                                    }
                                )
                        }
                    } else {
                        (rootLayout as ImageView).setImageResource(R.drawable.bg_play)
                        detailText.text = duration.run {
                            TimeFormatter.format(this)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_ID = 0
    }
}
