package app.ads2

import android.view.View
import android.widget.TextView
import app.support.showNativeAd
import com.google.android.gms.ads.AdView
import com.melvalia.filter.quiz.choicegames.effect.AppTest
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SplashFragment
import databinding.FragmentSplashBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PrefsProvider

@RunWith(RobolectricTestRunner::class)
class AdHelpersTest : AppTest() {
    /** A returning user whose home screen is not in the build: the splash stays up. */
    private fun launchToSplash() = PrefsProvider().preferences.edit().putBoolean("pref_first_time_using", false).apply()
        .let { launch() }.also { settle() }

    @Test
    fun theSplashShowsItsBannerOnceTheAdSdkIsUp() {
        val scenario = launchToSplash()
        scenario.onActivity {
            val splash = it.supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.fragments[0] as SplashFragment
            val slot = (splash.viewBinding as FragmentSplashBinding).llBanner
            assertEquals(View.VISIBLE, slot.visibility)
            assertTrue(slot.getChildAt(0) is AdView)
        }
    }

    @Test
    fun aScreenFillsItsNativeSlot() {
        val screen = AdSlotFragment.addTo(launchToSplash())
        screen.showNativeAd(screen.nativeAdView, "native_home")
        settle()
        assertEquals(View.VISIBLE, screen.nativeAdView.visibility)
        assertEquals("Ad", screen.nativeAdView.findViewById<TextView>(R.id.ad_headline).text)
    }
}
