/*
 * Runs the app's ad jobs end to end under Robolectric. Each test starts the app at the splash
 * screen, may rewrite the remote ad config with config, may set MobileAds.noFill so that new
 * requests fail, and then calls settle to let queued work run before it checks loaders, the
 * blocker or views. Loaders are reached through adsManager, interstitials and singletons such as
 * AdBlockManager.instance and OpenAdLoader.getInstance. A test that checks a no-fill path first
 * empties the matching cache itself, so an ad loaded during startup cannot hide the failure.
 */
package app.ads2

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import ads.admob.AdmobRewardedInterstitialRequest
import app.support.showAdWithProgress
import app.support.showBannerAd
import app.support.showNativeAd
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.melvalia.filter.quiz.choicegames.effect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdJobsTest : AdAppTest() {
    @Test
    fun theStartFillsTheAdConfigFromTheRemoteKeys() {
        launchToSplash()
        // The expected values below come from the remote keys read during startup: a 30-second
        // interval, a full_home placement on the full_screen unit, and 26 placements.
        val config = androidx.work.a_2.e(app).getConfig()!!
        assertEquals(30, config.interval.seconds)
        assertEquals("full_screen", config.placements["full_home"]!!.unit)
        assertEquals("YOUR_ADMOB_REWARDED_ID", config.adUnits["reward_unit"]!![0].unitId)
        assertEquals(26, config.placements.size)
        // The ads manager lives as long as the process, so it holds the application, not MainActivity.
        assertSame(app, adsManager._nativeAdManager.context)
    }

    /** Home registers the app-open ad as HomeFragment.initViews does; then the app goes to the background and back. */
    private fun returnToTheApp(skipped: Boolean): Boolean {
        launchToSplash()
        lateinit var loader: OpenAdLoader
        scenario.onActivity { loader = OpenAdLoader.getInstance(it) }
        // The requested skip value is set only after registerObserver has run, so it affects just
        // the background and return below.
        loader.appOpenAdManager.skipNextAd = true
        loader.registerObserver()
        loader.appOpenAdManager.skipNextAd = skipped
        // The current ad is kept so that the return value can test for a new object by identity.
        val ad = loader.appOpenAdManager.appOpenAd!!
        // The process lifecycle follows the app's activities (ProcessLifecycleOwner, which Robolectric does not start).
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // The activity and the process lifecycle move together, first to CREATED and then to
        // RESUMED, with a settle after each step so the observer's work runs in between.
        scenario.moveToState(Lifecycle.State.CREATED)
        process.currentState = Lifecycle.State.CREATED
        settle()
        scenario.moveToState(Lifecycle.State.RESUMED)
        process.currentState = Lifecycle.State.RESUMED
        settle()
        // A shown app-open ad is dropped and the next one loaded.
        return loader.appOpenAdManager.appOpenAd !== ad
    }

    @Test
    fun theAppOpenAdShowsOnReturnToTheApp() = assertTrue(returnToTheApp(skipped = false))

    @Test
    fun noAppOpenAdWhileSkipped() = assertFalse(returnToTheApp(skipped = true))

    @Test
    fun theRewardUnlocksThenTheScreenGoesOn() {
        launchToSplash()
        var unlocked = 0
        // The callback counts unlocks, so the test can tell one unlock apart from none or several.
        screen().showAdWithProgress("reward_watermark") { unlocked++ }
        settle()
        assertEquals(1, unlocked)
        // The shown ad is dropped and the placement loads the next one.
        assertTrue(adsManager.isRewardedReady("reward_watermark"))
    }

    @Test
    fun withNoRewardedAdTheUserIsToldAndNothingUnlocks() {
        launchToSplash()
        MobileAds.noFill = true
        (adsManager.rewardManager.value as RewardedAdLoader).loadedAds.clear()
        var unlocked = 0
        screen().showAdWithProgress("reward_watermark") { unlocked++ }
        settle()
        assertEquals(0, unlocked)
        assertEquals(app.getString(R.string.reward_ad_not_ready), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aUnitIsBlockedAfterTheConfiguredNoFills() {
        launchToSplash()
        // With attempt_load_limit at 2 and the banner cache emptied, the first failed show leaves
        // the unit open and the second blocks it and hides the banner view.
        config { _, root -> root.getJSONObject("setting").put("attempt_load_limit", 2) }
        MobileAds.noFill = true
        (adsManager.bannerPreloader.value as BannerPreloader).viewCache.clear()
        val screen = screen()
        val blocker = AdBlockManager.instance!!
        screen.showBannerAd(screen.banner, "banner_home")
        settle()
        assertFalse(blocker.isBlocked("YOUR_ADMOB_BANNER_ID"))
        screen.showBannerAd(screen.banner, "banner_home")
        settle()
        assertTrue(blocker.isBlocked("YOUR_ADMOB_BANNER_ID"))
        assertEquals(View.GONE, screen.banner.visibility)
    }

    @Test
    fun aFailedUnitIsRetriedWithTheNextAfterTheDelayInSeconds() {
        launchToSplash()
        config { units, root ->
            root.getJSONObject("setting").put("delay_waterfall_call", 2)
            // The full_screen waterfall gains a second unit, SECOND, and the wait between units is
            // set to 2.
            units.getJSONArray("full_screen").put(org.json.JSONObject("""{"network": "admob", "unit_id": "SECOND"}"""))
        }
        MobileAds.noFill = true
        interstitials.adsPool.clear()
        scenario.onActivity { interstitials.loadAd(it, "full_home", null) }
        val tries = AdBlockManager.instance!!.attemptCounts
        // After settle(1) only the first unit has an attempt. SECOND gets its first attempt only
        // after the further settle(2).
        settle(1)
        assertEquals(1, tries["YOUR_ADMOB_INTERSTITIAL_ID"])
        assertEquals(null, tries["SECOND"])
        settle(2)
        assertEquals(1, tries["SECOND"])
    }

    @Test
    fun consentStillRequiredIsAskedAgain() {
        // The consent status is set to REQUIRED before startup. Ending at OBTAINED shows that
        // startup asked again.
        UserMessagingPlatform.getConsentInformation(app).setStatus(ConsentStatus.REQUIRED)
        launchToSplash()
        assertEquals(ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(app).consentStatus)
    }

    @Test
    fun withBannerPreloadOnTheBannerIsReadyBeforeTheScreenAsks() {
        launchToSplash()
        val preloader = adsManager.bannerPreloader.value as BannerPreloader
        preloader.viewCache.clear()
        // The cache is emptied before preload_banner is turned on, so any view found in it
        // afterwards came from this loadDefaultAds call.
        config { _, root -> root.getJSONObject("setting").put("preload_banner", true) }
        scenario.onActivity { adsManager.loadDefaultAds(null, it, Runnable {}) }
        settle()
        val preloaded = preloader.viewCache["banner_unit"]
        val screen = screen()
        // There is no settle between showBannerAd and the check, so the preloaded view must be
        // attached at once, as the banner's first child.
        screen.showBannerAd(screen.banner, "banner_home")
        assertSame(preloaded, screen.banner.getChildAt(0))
    }

    @Test
    fun aNativeSlotWithNoAdOfItsOwnShowsTheBackupNative() {
        launchToSplash()
        // noFill is set after startup, so only ads loaded during startup can still be shown. The
        // second slot has to fall back to the backup native, which is then removed from loadedAds.
        MobileAds.noFill = true
        val screen = screen()
        screen.showNativeAd(screen.nativeAdView, "native_home")
        settle()
        val other = screen()
        other.showNativeAd(other.nativeAdView, "native_list")
        settle()
        assertEquals(View.VISIBLE, other.nativeAdView.visibility)
        assertEquals("Ad", other.nativeAdView.findViewById<TextView>(R.id.ad_headline).text)
        assertFalse(adsManager.nativeAdManager.loadedAds!!.containsKey("native_backup_unit"))
    }

    @Test
    fun aRewardedInterstitialPlacementLoadsOnlyAsARewardedInterstitial() {
        launchToSplash()
        config { units, root ->
            units.put("reward_inter_unit", units.getJSONArray("reward_unit"))
            root.getJSONObject("placements").put("inter_reward_save", org.json.JSONObject("""{"unit": "reward_inter_unit", "enable": true}"""))
        }
        scenario.onActivity { adsManager.loadDefaultAds(null, it, Runnable {}) }
        settle()
        val loaded = (adsManager.rewardInterManager.value as RewardedInterstitialLoader).loadedAds["reward_inter_unit"]
        assertNotNull((loaded as AdmobRewardedInterstitialRequest).rewardedInterstitialAd)
        // The same unit must be loaded only by the rewarded-interstitial loader, never by the
        // rewarded loader.
        assertFalse((adsManager.rewardManager.value as RewardedAdLoader).loadedAds.containsKey("reward_inter_unit"))
    }
}
