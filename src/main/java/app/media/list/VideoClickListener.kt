package app.media.list

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoLocal
import java.io.File

class VideoClickListener(
    val holder: LocalVideoViewHolder,
    val video: VideoLocal,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                holder.onItemClick(video)
            }

            else -> {
                val context = holder.itemView.context
                val providerContext = holder.itemView.context
                // The content URI comes from FileProvider with the authority string resource;
                // getUriForFile throws IllegalArgumentException when the path lies outside the
                // provider's configured roots.
                val uri =
                    FileProvider.getUriForFile(
                        providerContext,
                        providerContext.resources.getString(R.string.file_provider_authority),
                        File(video.path)
                    )
                val intent =
                    Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, uri)
                context.startActivity(
                    Intent.createChooser(intent, "Share")
                )
            }
        }
    }
}
