/*
 * Holds the share screen's views as fields so that callers reach the share buttons, player,
 * progress bar, suggestion list and ad slots by name. bind finds each of them once, under a root
 * that is already inflated.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.widget.VideoProgressBar
import com.veltelix.ads.NativeAdView

/** Binding of share_video_fragment: the saved clip, the share buttons, preview and finish, the suggested videos and the ad slots. */
class ShareVideoFragmentBinding(
    private val root: View,
    @JvmField val ivPlay: ImageView,
    @JvmField val btnShareFacebook: View,
    @JvmField val btnWhatsapp: View,
    @JvmField val btnMessenger: View,
    @JvmField val btnInstagram: View,
    @JvmField val btnTiktok: View,
    @JvmField val btnMore: View,
    @JvmField val tvFinish: View,
    @JvmField val btnPreview: View,
    @JvmField val ivPreview: ImageView,
    @JvmField val playerView: PlayerView,
    @JvmField val progressBar: VideoProgressBar,
    @JvmField val materialCardView: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val banner: ViewGroup,
    @JvmField val nativeAdView: NativeAdView,
) : androidx.viewbinding.ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * Arguments are positional, so a new view must go in the same place both here and in the
         * constructor. findViewById returns null for a missing id, and the non-null parameters
         * reject that null when the constructor is called.
         */
        @JvmStatic
        fun bind(view: View) = ShareVideoFragmentBinding(
            view, view.findViewById(R.id.iv_play), view.findViewById(R.id.btn_share_facebook), view.findViewById(R.id.btn_whatsapp),
            view.findViewById(R.id.btn_messenger), view.findViewById(R.id.btn_instagram), view.findViewById(R.id.btn_tiktok),
            view.findViewById(R.id.btn_more), view.findViewById(R.id.tv_finish), view.findViewById(R.id.btn_preview),
            view.findViewById(R.id.iv_preview), view.findViewById(R.id.player_view), view.findViewById(R.id.progress_bar),
            view.findViewById(R.id.material_card_view), view.findViewById(R.id.recycler_view), view.findViewById(R.id.banner),
            view.findViewById(R.id.native_ad_view),
        )
    }
}
