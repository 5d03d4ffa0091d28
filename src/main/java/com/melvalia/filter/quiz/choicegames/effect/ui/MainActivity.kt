/*
 * Hosts the app's navigation graph and applies a saved language to the activity before any
 * resources load. It shows the "full" interstitial ad on request and, when onboarding ends,
 * navigates either to the purchase screen or home. The pause and resume callbacks are forwarded to
 * IronSource. attachBaseContext runs before onCreate, so the preferences are first created there,
 * while navController is only set in onCreate.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ads2.AdsManager
import app.quiz.listeners.IapFragmentArgs
import callback.ActivityCallback
import remoteconfig.RemoteConfigManager
import host.FullScreenAdHost
import prefs.PrefsProvider
import com.melvalia.filter.quiz.choicegames.effect.R
import com.ironsource.mediationsdk.IronSource
import java.util.Locale

class MainActivity : AppCompatActivity(), FullScreenAdHost, ActivityCallback {

    /**
     * Created on first access, which happens in attachBaseContext before onCreate runs.
     */
    private val prefs: PrefsProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PrefsProvider(this) }

    /**
     * Uses the "full" placement; the finish callback is empty, so nothing follows once the ad
     * closes.
     */
    override fun showFullScreenAd() {
        val onAdFinished: () -> Unit = {}
        val adsManager = AdsManager.getInstance(this)
        // Shows the ad right away when it is ready, otherwise loads it first
        if (AdsManager.isAdReady(this, "full")) {
            adsManager.interstitialAds().show(this, "full", true, onAdFinished)
        } else {
            adsManager.interstitialAds().loadAndShow(this, "full", true, onAdFinished)
        }
    }

    /** The onboarding module ends where the splash sends a returning user: the IAP screen or home. */
    override fun finishOnboarding() {
        // Non-premium users reach the purchase screen when either the local flag or the remote key
        // "config_enable_iap" is on; premium users always go home.
        if (!prefs.isPremium() && (prefs.isIapEnabled() || RemoteConfigManager().getBoolean("config_enable_iap"))) {
            // When navController is null, as after a failed lookup in onCreate, neither branch
            // navigates.
            navController?.navigate(R.id.iapFragment, IapFragmentArgs(true).toBundle())
        } else {
            navController?.navigate(R.id.home_or_setting)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // A code such as "fr" becomes Locale("fr").
        val languageCode = prefs.preferences.getString("pref_language_code", null)

        // A missing preference keeps the device's default locale; the steps below always run.
        val locale = languageCode?.let { Locale(it) } ?: Locale.getDefault()

        val configuration = newBase.resources.configuration
        val localeList = LocaleList(locale)
        // This also changes the process-wide default locale list, not just this activity's.
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)

        // On API 25 and above a new configured context is created; older versions update the
        // existing resources in place.
        val context: Context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            newBase.createConfigurationContext(configuration)
        } else {
            newBase.resources.updateConfiguration(configuration, newBase.resources.displayMetrics)
            newBase
        }
        super.attachBaseContext(ContextWrapper(context))
    }

    companion object {
        /**
         * Exposed to Java as a plain static field holding 0.
         */
        @JvmField
        val DEFAULT_INDEX = 0
    }

    /**
     * Remains null if the nav host lookup below throws.
     */
    var navController: NavController? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        try {
            // The cast throws if navHost is missing or is not a NavHostFragment, and the catch
            // only logs the error.
            val fragmentNavHost =
                supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
            navController = fragmentNavHost.navController
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Makes sure the ads manager exists before IronSource is notified
        AdsManager.getInstance(this)
        IronSource.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        // Makes sure the ads manager exists before IronSource is notified
        AdsManager.getInstance(this)
        IronSource.onResume(this)
    }
}
