/*
 * Robolectric tests that drive the main activity from home through the trending tab, its toolbar,
 * its type tabs and the video pager, checking navigation destinations, the back stack and view
 * state. Each test starts with startHome, which marks the user as returning, launches and captures
 * the activity. The current and trending helpers then reach through the activity's nav host, and
 * through the home screen's own nav host, to the shown fragment, so they only work after
 * startHome. openPager skips the tab tap and navigates straight to the pager with one remote
 * trending video as its argument. Tests that change remote config or entitlements do so before
 * launching, because the screens read them when they open.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui

import android.view.View
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.recyclerview.widget.RecyclerView
import app.audio.VideoPlayerManager
import app.quiz.listeners.VideoDetailFragment
import app.quiz.listeners.VideoViewFragmentArgs
import com.google.android.exoplayer2.ExoPlayer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melvalia.filter.quiz.choicegames.effect.AppTest
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.ResponseData
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.HomeFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.TrendingFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.VideoViewFragment
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PrefsProvider
import remoteconfig.RemoteConfigManager
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TrendingPagerTest : AppTest() {
    /**
     * Set only inside startHome's onActivity callback; as a lateinit it throws if current or
     * trending run before any launch.
     */
    private lateinit var activity: FragmentActivity

    /** A returning user lands home, on the trending tab. */
    private fun startHome(): ActivityScenario<MainActivity> {
        // Written before launch so the app starts as for a returning user; the first test later
        // checks that the flag is still false after the camera opens.
        PrefsProvider().preferences.edit().putBoolean("pref_first_time_using", false).apply()
        // The activity is captured after settle, so later lookups see the fragments that the
        // launch produced.
        return launch().also { settle(); it.onActivity { a -> activity = a } }
    }

    /**
     * The screen shown in the activity's nav host is its primaryNavigationFragment; the !! fails
     * the test when no screen is shown yet.
     */
    private fun current(): Fragment = (activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * Two nav hosts are nested: home holds its own host for the bottom tabs. The casts throw if
     * another screen or tab is showing, so this only works while home shows trending.
     */
    private fun trending() = ((current() as HomeFragment).childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as TrendingFragment

    /**
     * Expected videos and URLs come from this remote list at run time rather than from literals.
     */
    private fun trendingVideos() = RemoteConfigManager().get<ResponseData>("quiz_trending_videos_v5").trendingVideos

    /** The pager, opened from the start on one of the trending videos. */
    private fun openPager(videoIndex: Int): VideoViewFragment {
        // The arguments bundle carries the whole video object, the same type the pager reads back
        // through fromBundle.
        startHome().navController().navigate(R.id.videoViewFragment, VideoViewFragmentArgs(trendingVideos()[videoIndex]).toBundle())
        settle()
        return current() as VideoViewFragment
    }

    @Test
    fun homeShowsTrendingAndTheCameraButtonOpensTheCameraAfterTheInterstitial() {
        val scenario = startHome()
        val home = current() as HomeFragment
        // A launch lands on the trending tab without any tab being tapped.
        assertEquals(R.id.trendingFragment, home.binding.bottomNavigation.selectedItemId)
        home.binding.fab.performClick()
        // A longer settle gives the interstitial step named in the test time to finish before the
        // destination is read.
        settle(5)
        assertEquals(R.id.camera_fragment, scenario.navController().currentDestination?.id)
        assertEquals(false, PrefsProvider().preferences.getBoolean("pref_first_time_using", true))
    }

    @Test
    fun theTrendingToolbarOpensSettingsAndTheSubscriptionScreenAndCreateNewOpensTheCamera() {
        val nav = startHome().navController()
        val toolbar = trending().binding.toolbar.toolbarTitle
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        settle()
        assertEquals(R.id.settingFragment, nav.currentDestination?.id)
        nav.popBackStack()
        settle()
        // The shipped remote value switches the energy group on for a user with ads.
        val energy = trending().binding.toolbar
        assertEquals(View.VISIBLE, energy.llEnergy.visibility)
        assertEquals("3", energy.tvEnergy.text)
        energy.llEnergy.performClick()
        settle()
        assertEquals(R.id.iapFragment, nav.currentDestination?.id)
        // Back goes through the dispatcher as a system back would; the next checks require exactly
        // one home entry on the stack afterwards.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        assertEquals(1, nav.currentBackStack.value.count { it.destination.id == R.id.homeFragment })
        trending().binding.btnStart.performClick()
        settle()
        assertEquals(R.id.camera_fragment, nav.currentDestination?.id)
    }

    @Test
    fun theEnergyGroupIsHiddenWhenTheRemoteValueIsOffOrTheUserIsPremium() {
        // The group's switch is turned off before launch, so the trending toolbar reads the new
        // value when it opens.
        FirebaseRemoteConfig.getInstance().setValue("config_number_record", """{"enable": false, "record_count": 3, "record_unlock_count": 3}""")
        val scenario = startHome()
        assertEquals(View.GONE, trending().binding.toolbar.llEnergy.visibility)
        // Closing the scenario and restoring the config makes premium the only reason the group is
        // hidden in the second launch.
        scenario.close()
        FirebaseRemoteConfig.getInstance().restoreShipped()
        // An entitlement that is active and expires in one day (86,400,000 ms) makes the user
        // premium.
        Qonversion.granted = listOf(QEntitlement("quiz_challenge_premium", true, Date(System.currentTimeMillis() + 86_400_000)))
        startHome()
        assertEquals(View.GONE, trending().binding.toolbar.llEnergy.visibility)
    }

    @Test
    fun theTabsMatchTheRemoteTypesAndATapOpensThePagerOnThatVideo() {
        val scenario = startHome()
        val trending = trending()
        val tabs = trending.binding.tabLayout
        // Tab titles follow the remote video types, with "All" first.
        assertEquals(listOf("All", "Music", "Math", "Battle", "Time Warp"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        tabs.getTabAt(2)!!.select()
        settle()
        // ViewPager2's fragment adapter tags each page "f" plus its item id, which by default is
        // the position, so the Math tab at index 2 is "f2".
        val grid = trending.childFragmentManager.findFragmentByTag("f2")!!.requireView() as RecyclerView
        assertEquals(1, grid.adapter!!.itemCount)
        // Without an explicit measure and layout no view holders exist under Robolectric, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 480, 800)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle(5)
        val nav = scenario.navController()
        assertEquals(R.id.videoViewFragment, nav.currentDestination?.id)
        // The one Math video has id "2", and it reaches the pager as the navigation argument.
        assertEquals("2", VideoViewFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).video.id)
    }

    @Test
    fun thePagerPlaysTheShownVideoFromItsUrlWithTheGithubHeadersAndStaysUsableOnError() {
        val pager = openPager(1)
        // The video at index 1 has id "2", so this picks the page for the video that was opened.
        val page = pager.childFragmentManager.fragments.filterIsInstance<VideoDetailFragment>()
            .first { it.currentVideo?.id == "2" }
        // Videos and native ads between them: v0, v1, ad, v2, v3, with the tapped video shown.
        assertEquals(listOf(true, true, false, true, true), pager.getItems().map { it.isVideo })
        // Position 1 in the item list is v1, before the ad, so the opened video is the one shown.
        assertEquals(1, pager.binding.viewPager.currentItem)
        val manager: VideoPlayerManager = page.presenter
        val player = manager.player as ExoPlayer
        assertEquals(trendingVideos()[1].videoUrl(), player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(mapOf("Accept" to "application/vnd.github.v3.raw", "Authorization" to "token "), manager.headersLazy.value)
        // The host can't be reached here: the error ends the loading and the pager still swipes.
        repeat(50) { if (player.playerError == null) { Thread.sleep(100); settle(1) } }
        assertNotNull(player.playerError)
        assertEquals(View.GONE, page.binding.progressBar.visibility)
        // Position 3 is v2, past the ad; reaching it shows that paging still works after the
        // error.
        pager.binding.viewPager.currentItem = 3
        settle()
        assertEquals(3, pager.binding.viewPager.currentItem)
    }

    @Test
    fun tryNowOpensTheCameraWithTheVideosQuizPackage() {
        val pager = openPager(2)
        pager.binding.btnStart.performClick()
        settle(5)
        // The controller is looked up on the activity's nav host because the camera is a
        // destination of that top-level graph.
        val entry = Navigation.findNavController(activity, R.id.navHost).currentBackStackEntry!!
        assertEquals(R.id.camera_fragment, entry.destination.id)
        // The camera receives the quiz package of the video at index 2 as its quizPackageId
        // argument.
        assertEquals("battle_1", entry.arguments!!.getString("quizPackageId"))
    }
}
