package com.melvalia.filter.quiz.choicegames.effect

import ads.AppOpenAdManager
import ads.config.AdManagerConfigStore
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ads2.AdBlockManager
import app.ads2.AdsManager
import app.ads2.OpenAdLoader
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melvalia.filter.quiz.choicegames.effect.ui.MainActivity
import com.qonversion.android.sdk.Qonversion
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Base of the tests that run the app from its start: Robolectric builds MainApplication for each test. */
abstract class AppTest {
    val app: MainApplication get() = ApplicationProvider.getApplicationContext()

    /** Starts the app the way the launcher does. */
    fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /** Runs what the main looper has queued, and what comes due within the given time. */
    fun settle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun ActivityScenario<MainActivity>.navController(): NavController {
        lateinit var controller: NavController
        onActivity { controller = Navigation.findNavController(it, R.id.navHost) }
        return controller
    }

    /** The screen the main graph shows now. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> ActivityScenario<MainActivity>.screen(): T {
        lateinit var fragment: Fragment
        onActivity { fragment = (it.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).childFragmentManager.fragments.last() }
        return fragment as T
    }

    /**
     * Gives the main graph a plain destination under the id, for routes to screens that later
     * issues bring in; it is added as soon as the activity is created, before the splash routes.
     */
    fun addDestination(id: Int) = app.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
            val nav = ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController
            if (nav.graph.findNode(id) == null) nav.graph.addDestination(
                nav.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination().apply {
                    this.id = id
                    setClassName(Fragment::class.java.name)
                },
            )
        }
    })

    /** Ends the process: Koin and the ad singletons are global, so each test starts afresh. */
    @After
    fun stopApp() {
        stopKoin()
        AdsManager.instance = null
        AdManagerConfigStore.instance = null
        // The process lifecycle outlives the test: it must not keep this test's app-open observer.
        AppOpenAdManager.instance?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        AppOpenAdManager.instance = null
        OpenAdLoader.instance = null
        AdBlockManager.instance = null
        MobileAds.noFill = false
        Qonversion.granted = emptyList()
        FirebaseRemoteConfig.getInstance().restoreShipped()
    }
}

/** Activity callbacks that do nothing, for tests that watch one moment of an activity. */
open class ActivityLifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
