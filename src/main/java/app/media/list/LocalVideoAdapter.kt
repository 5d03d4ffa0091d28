/*
 * Lists VideoLocal entries with ItemDiffCallback mode 1, which compares them by equality. Each
 * bind loads the thumbnail from the video path, prints its date and attaches fresh
 * VideoClickListeners holding that video.
 */
package app.media.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.databinding.LocalVideoItemBinding
import app.ui2.loadUrlInto
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoLocal
import java.text.SimpleDateFormat
import java.util.Locale

class LocalVideoAdapter(val onItemClick: (VideoLocal) -> Unit) :
    ListAdapter<VideoLocal, LocalVideoViewHolder>(ItemDiffCallback<VideoLocal>(1)) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LocalVideoViewHolder {
        return LocalVideoViewHolder(
            LocalVideoItemBinding.bind(LayoutInflater.from(parent.context)
                .inflate(R.layout.local_video_item, parent, false)),
            onItemClick
        )
    }

    override fun onBindViewHolder(holder: LocalVideoViewHolder, position: Int) {
        val localVideo = getItem(position)

        holder.binding.ivImage.loadUrlInto(localVideo.path)
        // Pattern MMM dd, yyyy in the default locale; if format throws, for example on a value it
        // can't format, the trace is printed and the date shows as empty text.
        val date = try {
            // Create a SimpleDateFormat to format the date
            val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
            // Format the date
            dateFormat.format(localVideo.date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        holder.binding.tvDate.text = date

        // Action 0 on the row opens the item through onItemClick; action 1 on the button shares
        // the file.
        holder.binding.root.setOnClickListener(VideoClickListener(holder, localVideo, 0))
        holder.binding.button.setOnClickListener(VideoClickListener(holder, localVideo, 1))
    }
}
