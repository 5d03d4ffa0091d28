package app.ads2

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import android.widget.TextView
import app.support.showAdOrFallback
import app.support.showNativeAd
import com.google.android.gms.ads.AdView
import com.melvalia.filter.quiz.choicegames.effect.ActivityLifecycleCallbacksAdapter
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SplashFragment
import databinding.FragmentSplashBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdHelpersTest : AdAppTest() {
    @Test
    fun theSplashShowsItsBannerOnceTheAdSdkIsUp() {
        // The splash routes home once its ad steps are done: look at its shown banner slot as it goes.
        var banner: View? = null
        app.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter() {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) =
                (activity as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(
                    object : FragmentManager.FragmentLifecycleCallbacks() {
                        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                            if (f is SplashFragment) banner = (f.viewBinding as FragmentSplashBinding).llBanner.takeIf { it.isShown }?.getChildAt(0)
                        }
                    },
                    true,
                )
        })
        launchToSplash()
        assertTrue(banner is AdView)
    }

    @Test
    fun aScreenFillsItsNativeSlot() {
        launchToSplash()
        val screen = screen()
        screen.showNativeAd(screen.nativeAdView, "native_home")
        settle()
        assertEquals(View.VISIBLE, screen.nativeAdView.visibility)
        assertEquals("Ad", screen.nativeAdView.findViewById<TextView>(R.id.ad_headline).text)
    }

    @Test
    fun theNativePlacementWinsOverTheBannerAndTheOtherSlotIsHidden() {
        launchToSplash()
        val screen = screen()
        screen.showAdOrFallback("banner_share", "native_share", screen.banner, screen.nativeAdView)
        settle()
        assertEquals(View.GONE, screen.banner.visibility)
        assertEquals("Ad", screen.nativeAdView.findViewById<TextView>(R.id.ad_headline).text)
        config { _, root -> root.getJSONObject("placements").getJSONObject("native_share").put("enable", false) }
        screen.showAdOrFallback("banner_share", "native_share", screen.banner, screen.nativeAdView)
        settle()
        assertEquals(View.GONE, screen.nativeAdView.visibility)
        assertTrue(screen.banner.getChildAt(0) is AdView)
    }
}
