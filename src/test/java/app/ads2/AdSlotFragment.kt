package app.ads2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.test.core.app.ActivityScenario
import androidx.viewbinding.ViewBinding
import base.BannerEngine
import com.melvalia.filter.quiz.choicegames.effect.ui.MainActivity
import com.veltelix.ads.NativeAdView

/** A plain screen in the running app with a banner slot and a native slot, as the screens have. */
class AdSlotFragment : BannerEngine() {
    lateinit var banner: FrameLayout
    lateinit var nativeAdView: NativeAdView

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = LinearLayout(inflater.context)
        banner = FrameLayout(inflater.context).also(root::addView)
        nativeAdView = NativeAdView(inflater.context).also(root::addView)
        return ViewBinding { root }
    }

    companion object {
        fun addTo(scenario: ActivityScenario<MainActivity>): AdSlotFragment {
            val fragment = AdSlotFragment()
            scenario.onActivity { it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow() }
            return fragment
        }
    }
}
