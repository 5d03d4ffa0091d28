/*
 * Holds the video detail screen's views as fields for callers to reach by name. It has no bind or
 * inflate of its own, so whoever constructs it must supply every view already found.
 */
package app.ui

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.textview.MaterialTextView
import com.melvalia.filter.quiz.choicegames.effect.widget.VideoBtnPauseVideo

/** Binding of activity_video_detail (VideoDetailFragment builds it): the player, its loading and pause views, and the texts. */
class VideoDetailBinding(
    private val root: ConstraintLayout,
    @JvmField val btnPauseResume: VideoBtnPauseVideo,
    @JvmField val progressBar: ProgressBar,
    @JvmField val mtvCaption: MaterialTextView,
    @JvmField val mtvCredit: MaterialTextView,
    @JvmField val tvHashtag: MaterialTextView,
    @JvmField val mtvHeart: MaterialTextView,
    @JvmField val mtvName: MaterialTextView,
    @JvmField val playerView: PlayerView,
    @JvmField val clickDisabled: View,
) : ViewBinding {
    /**
     * The inferred return type is ConstraintLayout, so callers get the concrete layout without a
     * cast.
     */
    override fun getRoot() = root
}
