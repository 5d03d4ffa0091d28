package app.ads2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.test.core.app.ActivityScenario
import androidx.viewbinding.ViewBinding
import base.ScreenFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melvalia.filter.quiz.choicegames.effect.AppTest
import com.melvalia.filter.quiz.choicegames.effect.ui.MainActivity
import com.veltelix.ads.NativeAdView
import org.json.JSONObject
import prefs.PrefsProvider

/** A plain screen in the running app with a banner slot and a native slot, as the screens have. */
class AdSlotFragment : ScreenFragment() {
    /**
     * Both slots are set in createBinding, so read them only after the fragment is added.
     */
    lateinit var banner: FrameLayout
    lateinit var nativeAdView: NativeAdView

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = LinearLayout(inflater.context)
        banner = FrameLayout(inflater.context).also(root::addView)
        nativeAdView = NativeAdView(inflater.context).also(root::addView)
        // The root is the LinearLayout built here; no layout file is inflated.
        return ViewBinding { root }
    }
}

/** The app started as a returning user, its splash ad steps done; the tests' screens go on top of whatever it shows. */
abstract class AdAppTest : AppTest() {
    lateinit var scenario: ActivityScenario<MainActivity>
    /**
     * Non-null only once the app has started.
     */
    val adsManager get() = AdsManager.instance!!
    val interstitials get() = adsManager.interstitialManager()

    fun launchToSplash() {
        // Written before launch so the start reads the user as returning.
        PrefsProvider().preferences.edit().putBoolean("pref_first_time_using", false).apply()
        scenario = launch()
        settle()
    }

    fun screen() = AdSlotFragment().also { fragment ->
        scenario.onActivity { it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow() }
    }

    /** Changes the ad config the start fetched (ads_config_unit, ads_config_placement). */
    fun config(edit: (units: JSONObject, placements: JSONObject) -> Unit) {
        // The callback edits freshly parsed copies, and nothing changes until they are passed to
        // the update call below.
        val remote = FirebaseRemoteConfig.getInstance()
        val units = JSONObject(remote.getString("ads_config_unit"))
        val root = JSONObject(remote.getString("ads_config_placement"))
        edit(units, root)
        androidx.work.a_2.e(app).update(units.toString(), root.toString())
    }
}
