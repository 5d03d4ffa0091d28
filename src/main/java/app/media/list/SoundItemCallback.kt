package app.media.list

import androidx.recyclerview.widget.DiffUtil
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundPresentationModel

class SoundItemCallback<T : Any>(val mode: Int) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean {
        // Items count as the same when their sound ids match, and two items whose sound is null
        // also match. Videos (5) and video pages (6) match when equal.
        return when (mode) {
            5, 6 -> oldItem == newItem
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
            // Modes 3, 5 and 6 compare whole items; other modes compare ids, so a changed item
            // with the same id is not redrawn.
            3, 5, 6 -> {
                oldItem == newItem
            }

            else -> {
                (oldItem as SoundPresentationModel).sound?.id == (newItem as SoundPresentationModel).sound?.id
            }
        }
    }
}

typealias ItemDiffCallback<T> = SoundItemCallback<T>
