/*
 * Builds the trending binding in one pass: inflate finds each view by id and packs the toolbar's
 * three views into the nested Toolbar holder. There is no bind, so only a freshly inflated
 * fragment_trending can be wrapped.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.melvalia.filter.quiz.choicegames.effect.R
import com.veltelix.ads.NativeAdView

/** Binding of fragment_trending: the toolbar with its energy chip, the tabs over the pager, "create new" and the native slot. */
class FragmentTrendingBinding(
    private val root: View,
    @JvmField val layoutContent: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val tabLayout: TabLayout,
    @JvmField val viewPager: ViewPager2,
    @JvmField val btnStart: MaterialButton,
    @JvmField val nativeAdView: NativeAdView,
) : ViewBinding {
    override fun getRoot() = root

    /**
     * A plain holder rather than a ViewBinding, so it has no root of its own.
     */
    class Toolbar(@JvmField val toolbarTitle: MaterialToolbar, @JvmField val llEnergy: LinearLayout, @JvmField val tvEnergy: TextView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTrendingBinding {
            // Inflated detached, then added to parent only if attachToParent is true and parent
            // isn't null.
            val view = inflater.inflate(R.layout.fragment_trending, parent, false).also { if (attachToParent) parent?.addView(it) }
            // The inflated root is passed twice, as root and, after a cast, as layoutContent. The
            // layout's top view must therefore be a LinearLayout, and both fields refer to the
            // same object.
            return FragmentTrendingBinding(
                view, view as LinearLayout,
                Toolbar(view.findViewById(R.id.toolbar_title), view.findViewById(R.id.ll_energy), view.findViewById(R.id.tv_energy)),
                view.findViewById(R.id.tab_layout), view.findViewById(R.id.view_pager), view.findViewById(R.id.btn_start),
                view.findViewById(R.id.native_ad_view),
            )
        }
    }
}
