/*
 * Binds fragment_video_view by looking each view up once in inflate. There is no bind, so a view
 * inflated elsewhere can't be wrapped.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.melvalia.filter.quiz.choicegames.effect.R
import com.veltelix.ads.NativeAdView

/** Binding of fragment_video_view: the pager of videos, the toolbar, "try now" and the ad slots. */
class FragmentVideoViewBinding(
    private val root: View,
    @JvmField val viewPager: ViewPager2,
    @JvmField val toolbar: Toolbar,
    @JvmField val btnStart: MaterialButton,
    @JvmField val banner: ViewGroup,
    @JvmField val nativeAdView: NativeAdView,
) : ViewBinding {
    override fun getRoot() = root

    // The names the pager's listeners use.
    val pager get() = viewPager
    /**
     * Like pager, this is a getter that returns the field on each read, so both names always give
     * the same view.
     */
    val btnTryNow get() = btnStart

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoViewBinding {
            // Inflated detached, then added to parent only when attachToParent is true and parent
            // is non-null.
            val view = inflater.inflate(R.layout.fragment_video_view, parent, false).also { if (attachToParent) parent?.addView(it) }
            // banner is typed as ViewGroup, so any container type in the layout fits under that
            // id.
            return FragmentVideoViewBinding(
                view, view.findViewById(R.id.view_pager), view.findViewById(R.id.toolbar), view.findViewById(R.id.btn_start),
                view.findViewById(R.id.banner), view.findViewById(R.id.native_ad_view),
            )
        }
    }
}
