/*
 * Checks where the app goes from its splash start: onboarding on a first run, home for a returning
 * user, the IAP screen when IAP is on, and home for a premium user. It also checks the consent and
 * splash-ad state each path leaves behind. Each test sets preferences, consent status, ad fill or
 * entitlements before launch(), because the route is decided from them at start.
 */
package com.melvalia.filter.quiz.choicegames.effect

import android.content.ContextWrapper
import app.ads2.AdsManager
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.ironsource.mediationsdk.IronSource
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.norridor.data.model.Language
import com.norridor.data.model.OnboardingConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PrefsProvider
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SplashRouteTest : AppTest() {
    /**
     * Builds a fresh PrefsProvider on every read.
     */
    private val prefs get() = PrefsProvider().preferences

    private fun returningUser() = prefs.edit().putBoolean("pref_first_time_using", false).apply()

    @Test
    fun appStartsOnTheSplashScreenInTheSavedLanguage() {
        prefs.edit().putString("pref_language_code", "es").apply()
        val scenario = launch()
        val nav = scenario.navController()
        assertEquals(R.id.splash, nav.graph.startDestinationId)
        // getBackStackEntry throws IllegalArgumentException when the destination is not on the
        // back stack, so this line is itself the check.
        nav.getBackStackEntry(R.id.splash)
        scenario.onActivity {
            assertTrue(it.baseContext is ContextWrapper)
            assertEquals("es", it.resources.configuration.locales[0].language)
            // assertSame requires the very same activity instance, not an equal one.
            assertSame(it, IronSource.resumedActivity)
        }
    }

    @Test
    fun firstRunAsksConsentShowsTheSplashAdAndGoesToOnboarding() {
        val scenario = launch()
        settle()
        val nav = scenario.navController()
        @Suppress("DEPRECATION")
        val config = nav.getBackStackEntry(R.id.obParentFragment).arguments?.getParcelable<OnboardingConfig>("onboardingConfig")
        // The onboarding entry's config must list every Language entry.
        assertEquals(Language.entries, config?.languages)
        assertEquals(ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(app).consentStatus)
        // lastShownTime above 0 means the splash interstitial was shown. It stays 0 when none was
        // shown.
        assertTrue(AdsManager.instance!!.interstitialManager().lastShownTime > 0)
    }

    @Test
    fun consentNotRequiredAndNoAdStillGoOn() {
        UserMessagingPlatform.getConsentInformation(app).setStatus(ConsentStatus.NOT_REQUIRED)
        MobileAds.noFill = true
        val scenario = launch()
        settle()
        scenario.navController().getBackStackEntry(R.id.obParentFragment)
        assertEquals(ConsentStatus.NOT_REQUIRED, UserMessagingPlatform.getConsentInformation(app).consentStatus)
        // With noFill set, no interstitial is shown, yet the route still reaches onboarding.
        assertEquals(0L, AdsManager.instance!!.interstitialManager().lastShownTime)
    }

    @Test
    fun returningUserGoesHome() {
        returningUser()
        val scenario = launch()
        settle()
        assertEquals(R.id.homeFragment, scenario.navController().currentDestination?.id)
    }

    @Test
    fun iapOnGoesToTheIapScreen() {
        returningUser()
        prefs.edit().putBoolean("pref_enable_iap", true).apply()
        val nav = launch().navController()
        settle()
        assertEquals(R.id.iapFragment, nav.currentDestination?.id)
        // The IAP screen is opened with shouldShowHome set.
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getBoolean("shouldShowHome"))
    }

    @Test
    fun premiumUserSeesNoAdsAndSkipsTheIapScreen() {
        returningUser()
        prefs.edit().putBoolean("pref_enable_iap", true).apply()
        // An expiry 86_400_000 ms (one day) ahead makes the entitlement active, so the user counts
        // as premium.
        Qonversion.granted = listOf(QEntitlement("quiz_challenge_premium", true, Date(System.currentTimeMillis() + 86_400_000)))
        val scenario = launch()
        settle()
        assertEquals(R.id.homeFragment, scenario.navController().currentDestination?.id)
        assertTrue(PrefsProvider().isPremium())
        // On the premium path, consent stays UNKNOWN and no interstitial is shown.
        assertEquals(ConsentStatus.UNKNOWN, UserMessagingPlatform.getConsentInformation(app).consentStatus)
        assertEquals(0L, AdsManager.instance!!.interstitialManager().lastShownTime)
    }

    @Test
    fun anExpiredEntitlementIsNotPremium() {
        returningUser()
        prefs.edit().putBoolean("pref_enable_iap", true).apply()
        // An expiry 1000 ms in the past makes the entitlement expired, so the route goes to the
        // IAP screen as it does for a non-premium user.
        Qonversion.granted = listOf(QEntitlement("quiz_challenge_premium", true, Date(System.currentTimeMillis() - 1000)))
        val nav = launch().navController()
        settle()
        assertEquals(R.id.iapFragment, nav.currentDestination?.id)
        assertFalse(PrefsProvider().isPremium())
    }
}
