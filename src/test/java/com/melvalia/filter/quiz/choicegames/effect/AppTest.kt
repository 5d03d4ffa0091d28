package com.melvalia.filter.quiz.choicegames.effect

import ads.AppOpenAdManager
import ads.config.AdManagerConfigStore
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ads2.AdBlockManager
import app.ads2.AdsManager
import app.ads2.OpenAdLoader
import app.quiz.listeners.VideoViewFragmentArgs
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeTrending
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import com.melvalia.filter.quiz.choicegames.effect.ui.MainActivity
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraTimeWarpFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.VideoViewFragment
import com.qonversion.android.sdk.Qonversion
import org.junit.After
import org.junit.Assert.assertEquals
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import quiz.video.TrendingViewModel
import java.time.Duration

/** Base of the tests that run the app from its start: Robolectric builds MainApplication for each test. */
abstract class AppTest {
    /**
     * Read on each use, because Robolectric builds a new MainApplication for every test.
     */
    val app: MainApplication get() = ApplicationProvider.getApplicationContext()

    /** Starts the app the way the launcher does. */
    fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /** Runs what the main looper has queued, and what comes due within the given time. */
    fun settle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * onActivity runs its block on the main thread before it returns, so the lateinit is set by
     * the time it is read.
     */
    fun ActivityScenario<MainActivity>.navController(): NavController {
        lateinit var controller: NavController
        onActivity { controller = Navigation.findNavController(it, R.id.navHost) }
        return controller
    }

    /** The screen the main graph shows now. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> ActivityScenario<MainActivity>.screen(): T {
        lateinit var fragment: Fragment
        // The nav host's newest child fragment is taken as the current screen.
        onActivity { fragment = (it.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).childFragmentManager.fragments.last() }
        return fragment as T
    }

    /** From home: the pager on the shipped Timewarp video, its try-now after the interstitial, the time-warp camera (opened with no arguments). */
    fun ActivityScenario<MainActivity>.openTimeWarpFromThePager(): CameraTimeWarpFragment {
        lateinit var video: Video
        // single fails the test unless exactly one trending video has the time-warp type.
        onActivity { video = it.getViewModel<TrendingViewModel>().trendingVideos.value.single { v -> v.type == TypeTrending.TIME_WARP.resName } }
        navController().navigate(R.id.videoViewFragment, VideoViewFragmentArgs(video).toBundle())
        settle()
        screen<VideoViewFragment>().binding.btnStart.performClick()
        // Five seconds gives the interstitial shown before the camera time to come and go.
        settle(5)
        assertEquals(R.id.camera_time_warp_fragment, navController().currentDestination?.id)
        return screen()
    }

    /** Ends the process: Koin and the ad singletons are global, so each test starts afresh. */
    @After
    fun stopApp() {
        // Koin is global, so it must stop here or the next test's app cannot start its own.
        stopKoin()
        // The ad singletons are cleared so the next app builds its own instead of keeping ones
        // tied to this test's app.
        AdsManager.instance = null
        AdManagerConfigStore.instance = null
        // The process lifecycle outlives the test: it must not keep this test's app-open observer.
        AppOpenAdManager.instance?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        AppOpenAdManager.instance = null
        OpenAdLoader.instance = null
        AdBlockManager.instance = null
        // These go back to ads that fill and to no purchases granted, because a test may have
        // changed either.
        MobileAds.noFill = false
        Qonversion.granted = emptyList()
        // Any value a test set on remote config is replaced by the shipped defaults.
        FirebaseRemoteConfig.getInstance().restoreShipped()
    }
}

