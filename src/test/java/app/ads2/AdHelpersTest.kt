/*
 * Robolectric tests that ad slots in the running app get filled. One test checks the splash's
 * banner slot at start. The others check an AdSlotFragment's native slot, and its banner-or-native
 * pair, after a returning-user start. Each ad request is followed by settle before the views are
 * checked.
 */
package app.ads2

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.support.showAdOrFallback
import app.support.showNativeAd
import com.google.android.gms.ads.AdView
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SplashFragment
import databinding.FragmentSplashBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdHelpersTest : AdAppTest() {
    @Test
    fun theSplashShowsItsBannerOnceTheAdSdkIsUp() {
        // Launched directly, without the returning-user preference that launchToSplash writes.
        scenario = launch()
        // Everything due now, short of the splash's route after its ad.
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity {
            // The splash is the first child fragment of the nav host.
            val splash = it.supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.fragments[0] as SplashFragment
            val slot = (splash.viewBinding as FragmentSplashBinding).llBanner
            assertEquals(View.VISIBLE, slot.visibility)
            // The banner slot is visible and its first child is a Google AdView.
            assertTrue(slot.getChildAt(0) is AdView)
        }
    }

    @Test
    fun aScreenFillsItsNativeSlot() {
        launchToSplash()
        val screen = screen()
        // native_home is the placement key whose native ad fills the slot.
        screen.showNativeAd(screen.nativeAdView, "native_home")
        settle()
        assertEquals(View.VISIBLE, screen.nativeAdView.visibility)
        // A filled native view shows the headline text Ad.
        assertEquals("Ad", screen.nativeAdView.findViewById<TextView>(R.id.ad_headline).text)
    }

    @Test
    fun theNativePlacementWinsOverTheBannerAndTheOtherSlotIsHidden() {
        launchToSplash()
        val screen = screen()
        screen.showAdOrFallback("banner_share", "native_share", screen.banner, screen.nativeAdView)
        settle()
        // The native placement is chosen, so the banner slot is hidden.
        assertEquals(View.GONE, screen.banner.visibility)
        assertEquals("Ad", screen.nativeAdView.findViewById<TextView>(R.id.ad_headline).text)
        // With native_share disabled in the placement config, the same call falls back to
        // banner_share and hides the native view.
        config { _, root -> root.getJSONObject("placements").getJSONObject("native_share").put("enable", false) }
        screen.showAdOrFallback("banner_share", "native_share", screen.banner, screen.nativeAdView)
        settle()
        assertEquals(View.GONE, screen.nativeAdView.visibility)
        assertTrue(screen.banner.getChildAt(0) is AdView)
    }
}
