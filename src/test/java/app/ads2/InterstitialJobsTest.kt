/*
 * Robolectric tests of interstitial placements in the started app. A screen asks for an ad by
 * placement key and passes a continuation. The tests read the interstitial manager's lastShownTime
 * and adsPool to tell whether an ad showed and which units were loaded again. The gap between ads
 * is measured on the wall clock, so the tests age lastShownTime by hand. MobileAds.noFill and the
 * remote ad config, edited through config, drive the no-fill, direct-show and full-screen-native
 * cases.
 */
package app.ads2

import android.view.View
import android.widget.TextView
import app.support.showInterstitialAd
import com.google.android.gms.ads.MobileAds
import com.melvalia.filter.quiz.choicegames.effect.R
import com.veltelix.ads.ads.FullscreenNativeActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialJobsTest : AdAppTest() {
    /**
     * Counts how many times the continuation passed to showInterstitialAd has run.
     */
    private var wentOn = 0

    /** The interval is counted on the wall clock, which the test's looper time does not move. */
    private fun passInterval() = interstitials.run { lastShownTime -= 31_000 }

    /** Asks for the placement's interstitial as a screen does; true when an ad was shown before the screen went on. */
    private fun show(screen: AdSlotFragment, key: String): Boolean {
        // A changed lastShownTime is taken as proof that an ad was shown.
        val before = interstitials.lastShownTime
        val count = wentOn
        screen.showInterstitialAd(key) { wentOn++ }
        settle()
        // The screen must go on exactly once per request, whether or not an ad showed; the key
        // labels a failure.
        assertEquals(key, count + 1, wentOn)
        return interstitials.lastShownTime != before
    }

    @Test
    fun eachPlacementShowsItsInterstitialThenTheScreenGoesOn() {
        launchToSplash()
        val screen = screen()
        // Every interstitial placement key in turn, each after the interval has passed.
        for (key in listOf("full_home", "full_share", "full_save", "full_back", "full_trending", "full_video", "full")) {
            passInterval()
            assertTrue(key, show(screen, key))
            // The shown ad left the pool and its placement loaded the next one.
            assertTrue(key, interstitials.adsPool.containsKey("full_screen"))
        }
        // By the end of the loop the backup unit is in the pool as well.
        assertTrue(interstitials.adsPool.containsKey("full_backup_unit"))
    }

    @Test
    fun withinTheIntervalNoAdShowsButTheScreenGoesOn() {
        launchToSplash()
        val screen = screen()
        passInterval()
        assertTrue(show(screen, "full_home"))
        // Twenty-nine seconds after a show is still inside the interval, so full_share shows
        // nothing. Two more seconds make 31, and it shows. The interval therefore lies between 29
        // and 31 seconds.
        interstitials.lastShownTime -= 29_000
        assertFalse(show(screen, "full_share"))
        interstitials.lastShownTime -= 2_000
        assertTrue(show(screen, "full_share"))
    }

    @Test
    fun aDirectPlacementShowsWithoutTheIntervalAndLoadsItsNextAd() {
        launchToSplash()
        // show_direct lets full_save show without passInterval. With loading_enable also set, the
        // request starts LoadingActivity for a result.
        config { _, root -> root.getJSONObject("placements").getJSONObject("full_save").put("show_direct", true).put("loading_enable", true) }
        val screen = screen()
        assertTrue(show(screen, "full_save"))
        scenario.onActivity { assertEquals(com.screen.LoadingActivity::class.java.name, shadowOf(it).nextStartedActivityForResult.intent.component!!.className) }
        assertTrue(interstitials.adsPool.containsKey("full_screen"))
    }

    @Test
    fun noFillGoesToTheBackupInterstitialThenOnWithoutAnAd() {
        launchToSplash()
        // From here every ad load fails. The first request uses the full_screen ad already pooled,
        // and that unit's reload fails. The second request falls back to the pooled backup unit,
        // whose reload also fails. The third request has nothing to show.
        MobileAds.noFill = true
        val screen = screen()
        passInterval()
        assertTrue(show(screen, "full_home"))
        assertFalse(interstitials.adsPool.containsKey("full_screen"))
        passInterval()
        assertTrue(show(screen, "full_home"))
        assertFalse(interstitials.adsPool.containsKey("full_backup_unit"))
        passInterval()
        assertFalse(show(screen, "full_home"))
    }

    @Test
    fun withNoInterstitialTheFullScreenNativeStandsInAndClosesIntoTheScreen() {
        launchToSplash()
        // full_home's full-screen-native placement becomes native_home, and native_home gets its
        // native_config values.
        config { _, root ->
            val placements = root.getJSONObject("placements")
            placements.getJSONObject("full_home").put("fsn_placement", "native_home")
            placements.getJSONObject("native_home").put("native_config", JSONObject("""{"countdown_time": 2, "delay_time": 1, "countdown_reload": 3}"""))
        }
        MobileAds.noFill = true
        // With loads failing and the pool emptied, no interstitial is available.
        interstitials.adsPool.clear()
        passInterval()
        val screen = screen()
        screen.showInterstitialAd("full_home") { wentOn++ }
        lateinit var intent: android.content.Intent
        // The request started an activity; its intent is used to build a FullscreenNativeActivity
        // through Robolectric.
        scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        val native = Robolectric.buildActivity(FullscreenNativeActivity::class.java, intent).setup().get()
        settle(12)
        // The screen does not go on while the native ad is up.
        assertEquals(0, wentOn)
        assertEquals("Ad", native.findViewById<TextView>(R.id.ad_headline).text)
        val close = native.findViewById<View>(R.id.ad_close)
        assertEquals(View.VISIBLE, close.visibility)
        // Closing runs the continuation once and finishes the native activity.
        close.performClick()
        settle()
        assertEquals(1, wentOn)
        assertTrue(native.isFinishing)
    }
}
