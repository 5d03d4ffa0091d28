/*
 * Binding for the recorded-video preview, built only through inflate, which looks up all twelve
 * child views by id in a single constructor call. The arguments must follow the constructor's
 * parameter order exactly. Several parameters share a type, such as View or ImageView, so a swap
 * still compiles but binds the wrong view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.melvalia.filter.quiz.choicegames.effect.R
import com.veltelix.ads.NativeAdView

/** Binding of preview_recorded_video: the looping clip with its watermark, the save/share button, delete and the ad slots. */
class PreviewRecordedVideoBinding(
    private val root: View,
    @JvmField val ivTop: ImageView,
    @JvmField val layoutLoading: View,
    @JvmField val btnAction: MaterialButton,
    @JvmField val tvDelete: TextView,
    @JvmField val ivAction: ImageView,
    @JvmField val flWatermark: View,
    @JvmField val playerView: PlayerView,
    @JvmField val containerVideoView: View,
    @JvmField val banner: ViewGroup,
    @JvmField val nativeAdView: NativeAdView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val viewBlack: View,
) : ViewBinding {
    /**
     * The root is kept as a plain View, with no cast.
     */
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PreviewRecordedVideoBinding {
            // Inflated detached; it is added to parent only when attachToParent is true and parent
            // is non-null.
            val view = inflater.inflate(R.layout.preview_recorded_video, parent, false).also { if (attachToParent) parent?.addView(it) }
            // The arguments match the parameters one to one: iv_top goes to ivTop first, and
            // view_black goes to viewBlack last.
            return PreviewRecordedVideoBinding(
                view, view.findViewById(R.id.iv_top), view.findViewById(R.id.layout_loading), view.findViewById(R.id.btn_action),
                view.findViewById(R.id.tv_delete), view.findViewById(R.id.iv_action), view.findViewById(R.id.fl_watermark),
                view.findViewById(R.id.player_view), view.findViewById(R.id.container_video_view), view.findViewById(R.id.banner),
                view.findViewById(R.id.native_ad_view), view.findViewById(R.id.progress_bar), view.findViewById(R.id.view_black),
            )
        }
    }
}
