/*
 * Holds a local video row binding and the callback that VideoClickListener action 0 calls with its
 * video.
 */
package app.media.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LocalVideoItemBinding
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoLocal

class LocalVideoViewHolder(
    val binding: LocalVideoItemBinding,
    val onItemClick: (VideoLocal) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
