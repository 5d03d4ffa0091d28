/*
 * inflate forwards the inflated on_boarding view to bind. bind makes no cast, so the root may be
 * any view type. The views are kept exactly as found; linking the dots indicator to the pager is
 * left to the caller.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.melvalia.filter.quiz.choicegames.effect.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.veltelix.ads.NativeAdView

/** Binding of on_boarding: the feature pages, their dots, Skip and Next. */
class OnBoardingBinding(
    private val root: View,
    @JvmField val viewPager: ViewPager2,
    @JvmField val indicator: DotsIndicator,
    @JvmField val btnSkip: Button,
    @JvmField val btnNext: Button,
    @JvmField val nativeAdView: NativeAdView,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * The view is added to parent only if attachToParent is true and parent isn't null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.on_boarding, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View) = OnBoardingBinding(
            view, view.findViewById(R.id.view_pager), view.findViewById(R.id.indicator), view.findViewById(R.id.btn_skip),
            view.findViewById(R.id.btn_next), view.findViewById(R.id.native_ad_view),
        )
    }
}
