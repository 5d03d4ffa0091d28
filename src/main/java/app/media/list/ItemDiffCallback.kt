package app.media.list

import androidx.recyclerview.widget.DiffUtil
import com.melvalia.filter.quiz.choicegames.effect.data.model.LanguageSelector
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundPresentationModel

class ItemDiffCallback<T : Any>(val mode: Int) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean {
        // Items count as the same when their sound ids match, and two items whose sound is null
        // also match. Languages (0) match by language; local videos (1), quiz packages (2), videos
        // (5) and video pages (6) when equal.
        return when (mode) {
            // Mode 0 casts to LanguageSelector, and unlisted modes such as 3 cast to
            // SoundPresentationModel, so an item of the wrong type throws.
            0 -> (oldItem as LanguageSelector).language == (newItem as LanguageSelector).language
            // Because equality also decides identity here, an edited item is removed and inserted
            // again rather than changed in place.
            1, 2, 5, 6 -> oldItem == newItem
            else -> {
                (oldItem as SoundPresentationModel).sound?.id == (newItem as SoundPresentationModel).sound?.id
            }
        }
    }

    override fun areContentsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean {
        return when (mode) {
            // Modes 0-3, 5 and 6 compare whole items; the other (4) compares ids, so a changed item
            // with the same id is not redrawn.
            0, 1, 2, 3, 5, 6 -> {
                oldItem == newItem
            }

            else -> {
                (oldItem as SoundPresentationModel).sound?.id == (newItem as SoundPresentationModel).sound?.id
            }
        }
    }
}
