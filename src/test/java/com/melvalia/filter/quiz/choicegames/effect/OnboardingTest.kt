/*
 * Walks MainActivity's first-run flow under Robolectric: the language screen, the feature pages,
 * the IAP screen and home. firstRun writes the config_enable_features remote value and the
 * pref_enable_iap preference before launching. restoreConfig puts the saved features value back
 * after each test, so one test's switches do not reach the next. The click helpers settle after
 * each click, so the destination can be read right away. assertChecked polls until the rows match
 * or its tries run out.
 */
package com.melvalia.filter.quiz.choicegames.effect

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.viewpager2.widget.ViewPager2
import app.collect.RemoteConfigLoader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melvalia.filter.quiz.choicegames.effect.ui.MainActivity
import com.norridor.data.model.LanguageSelector
import com.veltelix.ads.NativeAdView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import prefs.PrefsProvider

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class OnboardingTest : AppTest() {
    private val prefs get() = PrefsProvider().preferences
    private val remote get() = FirebaseRemoteConfig.getInstance().configStore.source.getConfigValues()
    /**
     * This is read once when the test instance is made, before any test changes it, so
     * restoreConfig can put the starting value back.
     */
    private val features = remote.get("config_enable_features")

    @After
    fun restoreConfig() {
        remote.put("config_enable_features", features)
    }

    /** A first run with the module's steps and the IAP screen switched as given; the screens after it stand in. */
    private fun firstRun(language: Boolean, onboarding: Boolean, iap: Boolean = false): ActivityScenario<MainActivity> {
        // Only these two flags go into the value. Any other feature keys it held before are gone
        // until restoreConfig runs.
        remote.put("config_enable_features", JSONObject(mapOf("language" to language, "onboarding" to onboarding)))
        prefs.edit().putBoolean("pref_enable_iap", iap).apply()
        return launch().also { settle() }
    }

    private fun ActivityScenario<MainActivity>.click(id: Int) = onActivity { it.findViewById<View>(id).performClick() }.also { settle() }

    private fun ActivityScenario<MainActivity>.clickRow(listId: Int, position: Int) = onActivity {
        // The row must already be laid out, or findViewHolderForAdapterPosition gives null and the
        // !! throws.
        it.findViewById<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }.also { settle() }

    /** The list's checked rows once its differ (a background thread) has handed the new list in. */
    private fun ActivityScenario<MainActivity>.assertChecked(listId: Int, vararg expected: Boolean) {
        lateinit var rows: List<Boolean>
        // Up to 200 tries, 10 ms apart, give about two seconds. Each try's settle(0) lets
        // main-thread work run, and a match returns at once after a full settle.
        repeat(200) {
            onActivity { rows = (it.findViewById<RecyclerView>(listId).adapter as ListAdapter<*, *>).currentList.map { row -> (row as LanguageSelector).isCheck } }
            if (rows == expected.toList()) return settle().let {}
            Thread.sleep(10)
            settle(0)
        }
        // This line is reached only on timeout. It fails with the last rows seen, which shows how
        // they differ from the expected ones.
        assertEquals(expected.toList(), rows)
    }

    private fun ActivityScenario<MainActivity>.language(): String {
        lateinit var code: String
        // This reads the first locale of the activity's current configuration, so it reflects a
        // restart after the language changed.
        onActivity { code = it.resources.configuration.locales[0].language }
        return code
    }

    @Test
    fun firstRunReachesTheLanguageScreenWithItsNativeAd() {
        // Plain launch with the default config: the language screen comes first with the second
        // row checked, and pref_show_language is set.
        val scenario = launch()
        settle()
        assertEquals(R.id.languageFragment, scenario.navController().currentDestination?.id)
        assertEquals("en", scenario.language())
        scenario.assertChecked(R.id.language_list, false, true)
        scenario.onActivity { assertTrue(it.findViewById<NativeAdView>(R.id.native_ad).headlineView!!.text.isNotEmpty()) }
        assertTrue(prefs.getBoolean("pref_show_language", false))
    }

    @Test
    fun pickingALanguageAndGoingOnSavesItAndTheRestartedActivityUsesIt() {
        val scenario = launch()
        settle()
        // Tapping row 0 saves "en" at once, before any Next. Row 1 followed by Next saves "es" and
        // moves on to onboarding.
        scenario.clickRow(R.id.language_list, 0)
        scenario.assertChecked(R.id.language_list, true, false)
        assertEquals("en", prefs.getString("pref_language_code", null))
        scenario.clickRow(R.id.language_list, 1)
        scenario.click(R.id.next_button)
        assertEquals("es", prefs.getString("pref_language_code", null))
        assertEquals(R.id.onboardingFragment, scenario.navController().currentDestination?.id)
        // The locale is applied only when the activity is recreated, so "es" is checked after
        // recreate.
        scenario.recreate()
        assertEquals("es", scenario.language())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theFeaturePagesEndHome() {
        val scenario = firstRun(language = false, onboarding = true)
        val nav = scenario.navController()
        assertEquals(R.id.onboardingFragment, nav.currentDestination?.id)
        assertTrue(prefs.getBoolean("pref_on_boarding", false))
        scenario.click(R.id.btn_next)
        // Two taps on Next reach the third page, where the button reads Done.
        scenario.click(R.id.btn_next)
        scenario.onActivity { assertEquals(it.getString(R.string.done), it.findViewById<Button>(R.id.btn_next).text) }
        scenario.onActivity {
            assertTrue(it.findViewById<NativeAdView>(R.id.native_ad_view).headlineView!!.text.isNotEmpty())
            // With the ad shown, the third page's text still shows whole.
            val page = (it.findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView
            val text = page.findViewById<TextView>(R.id.text)
            val at = IntArray(2).also(text::getLocationInWindow)
            // The text view must be at least as tall as its laid-out text, and its bottom must
            // stay inside the window's root view.
            assertTrue(text.height >= text.layout.height && at[1] + text.height <= page.rootView.height)
        }
        // A third tap on Next, now labelled Done, goes home.
        scenario.click(R.id.btn_next)
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    @Test
    fun skipWithTheIapScreenOnGoesThere() {
        // Skip with the IAP screen on goes to iapFragment with shouldShowHome set to true.
        val scenario = firstRun(language = false, onboarding = true, iap = true)
        scenario.click(R.id.btn_skip)
        val nav = scenario.navController()
        assertEquals(R.id.iapFragment, nav.currentDestination?.id)
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getBoolean("shouldShowHome"))
    }

    @Test
    fun noStepsEndOnboardingHome() {
        // With both steps off and IAP off, the first run goes straight home.
        val scenario = firstRun(language = false, onboarding = false)
        assertEquals(R.id.homeFragment, scenario.navController().currentDestination?.id)
    }

    @Test
    fun languageNextWithThePagesOffEndsOnTheIapScreen() {
        val scenario = firstRun(language = true, onboarding = false, iap = true)
        // With the pages off, Next on the language screen skips onboarding and goes to the IAP
        // screen.
        scenario.click(R.id.next_button)
        assertEquals(R.id.iapFragment, scenario.navController().currentDestination?.id)
    }

    @Test
    fun aMissingFeatureConfigRunsBothSteps() {
        // With the key removed, loadEnableConfig turns both steps on. restoreConfig puts the key
        // back afterwards.
        remote.remove("config_enable_features")
        val config = RemoteConfigLoader.loadEnableConfig()
        assertEquals(true, config.language)
        assertEquals(true, config.onboarding)
    }

    @Test
    fun appLanguagePickerReselectsAndRestartsInTheChosenLanguage() {
        val scenario = launch()
        settle()
        // This opens the destination R.id.home_fragment with enableIconBack set. Its rv_language
        // list starts with the first row checked.
        scenario.onActivity { scenario.navController().navigate(R.id.home_fragment, bundleOf("enableIconBack" to true)) }
        settle()
        scenario.assertChecked(R.id.rv_language, true, false)
        scenario.clickRow(R.id.rv_language, 1)
        scenario.assertChecked(R.id.rv_language, false, true)
        // Done saves "es", returns to languageFragment and applies the new locale there.
        scenario.click(R.id.iv_done)
        assertEquals("es", prefs.getString("pref_language_code", null))
        assertEquals(R.id.languageFragment, scenario.navController().currentDestination?.id)
        assertEquals("es", scenario.language())
    }
}
