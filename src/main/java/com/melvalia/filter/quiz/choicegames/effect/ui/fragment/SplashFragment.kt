/*
 * Runs the splash flow: bindData asks for the notification permission and, in parallel, checks
 * entitlements to choose between an app-open ad and going straight on. Whatever the permission
 * answer, scheduleNotifications reads the local_notifications remote value, saves the parsed
 * config and then schedules or cancels the daily work. Both entitlement outcomes end in
 * showOnboardingOrNext. It picks one of three destinations: the onboarding graph for a first-time
 * user with no language set, the IAP screen for users with ads when IAP is enabled, or
 * home_or_setting otherwise.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import ads.AdManager
import android.Manifest
import analytics.AnalyticsBuilder
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import billing.PrefsProvider
import billing.QonversionManager
import com.veltelix.notification.NotificationConfig
import com.melvalia.filter.quiz.choicegames.effect.MainApplication
import com.melvalia.filter.quiz.choicegames.effect.R
import com.google.gson.Gson
import com.norridor.data.model.Language
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import databinding.FragmentSplashBinding
import extensions.logEvent
import extensions.safeNavigate
import java.io.Serializable
import notifications.PreferencesHolder
import remoteconfig.RemoteConfigManager
import app.quiz.listeners.EntitlementsCheckCallback
import app.quiz.listeners.IapFragmentArgs
import settings.TypedHolder
import v4.ViewBindingFragment
import androidx.viewbinding.ViewBinding

class SplashFragment: ViewBindingFragment<FragmentSplashBinding>() {

    /**
     * The permission result is ignored, so notifications are scheduled or cancelled whether the
     * user grants or denies, each time the request returns.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        scheduleNotifications()
    }

    /**
     * All three preference checks must hold for onboarding; for example, a saved language code
     * alone, or pref_first_time_using set to false, skips onboarding even if the other two values
     * still match.
     */
    fun showOnboardingOrNext() {
        val isLanguageNotSelected = prefs.preferences.getString("pref_language_code", null) == null
        val showLanguageOnHome = prefs.preferences.getBoolean("pref_show_language", false)
        val isFirstTime = prefs.preferences.getBoolean("pref_first_time_using", true)

        if (isLanguageNotSelected && !showLanguageOnHome && isFirstTime) {

            // Populate the onboarding data list
            val onboardingDataList = listOf(
                OnboardingItem(
                    "image",
                    R.string.title_onboard_1,
                    R.drawable.onboard_1,
                    nativeFrameLayout = R.layout.total_native_medium_onboard
                ),
                OnboardingItem(
                    "image",
                    R.string.title_onboard_2,
                    R.drawable.onboard_2,
                    nativeFrameLayout = R.layout.total_native_medium_onboard
                ),
                OnboardingItem(
                    "image",
                    R.string.title_onboard_3,
                    R.drawable.onboard_3,
                    nativeFrameLayout = R.layout.total_native_medium_onboard
                )
            )

            // Create the configuration objects
            val onboardingConfig = OnboardingConfig(
                Language.entries,
                R.layout.total_native_medium_onboard,
                R.layout.total_native_medium_onboard_2,
                onboardingDataList,
                null,
                null,
                R.font.app_font,
                false
            )

            // If the fragment is no longer attached, this branch does nothing and no other
            // destination is chosen, so the user stays on the splash.
            if (isAdded && !isDetached && activity != null) {
                // Bundle the config the way navigation arguments expect it
                val args = Bundle()
                // The put method is chosen by the interfaces OnboardingConfig implements at
                // runtime; if it is neither Parcelable nor Serializable, an
                // UnsupportedOperationException is thrown before any navigation.
                if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                    args.putParcelable("onboardingConfig", onboardingConfig)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                        throw UnsupportedOperationException(
                            OnboardingConfig::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    args.putSerializable("onboardingConfig", onboardingConfig as Serializable)
                }
                findNavController().navigate(R.id.onboardingGraph, args, null)
            }
        } else {
            // No-ads users skip the IAP check and go straight to home_or_setting. Others see IAP
            // if either the PrefsProvider flag or config_enable_iap is true, and the return keeps
            // the home navigation below from also running.
            if (!isNoAdsUser()) {
                val application = MainApplication.instance!!
                if (PrefsProvider(application).isIapEnabled() || TypedHolder(12).getBoolean("config_enable_iap")) {
                    safeNavigate(this, R.id.iapFragment, IapFragmentArgs(true).toBundle())
                    return
                }
            }
            safeNavigate(this, R.id.home_or_setting, null)
        }
    }

    fun scheduleNotifications() {
        context?.let { ctx ->
            val remoteConfigManager: RemoteConfigManager by lazy { RemoteConfigManager() }
            val notificationJson = remoteConfigManager.getRemoteConfig().getString("local_notifications")

            // An empty remote value takes the same cancelDailyWork path as a config with no notifications.
            if (notificationJson.isNotEmpty()) {
                // Any failure in this block, including a parse error, is printed and swallowed,
                // and this method then neither schedules nor cancels anything.
                try {
                    val config: NotificationConfig? = Gson().fromJson(notificationJson, NotificationConfig::class.java)
                    val preferencesHolder = PreferencesHolder(ctx)
                    // Gson returns null for a JSON null value; the !! then throws inside the try,
                    // so nothing is saved.
                    val savedConfig = config!!
                    val configJson = Gson().toJson(savedConfig)
                    // The parsed config is re-serialized and saved before scheduling, so the
                    // stored copy matches what scheduleDailyWork receives.
                    preferencesHolder.preferences.edit().putString("KEY_NOTIFICATION_CONFIG", configJson).apply()

                    // A config that parses but lists no notifications is still saved before the
                    // daily work is cancelled.
                    if (savedConfig.notifications.isEmpty()) {
                        androidx.work.AdHelper.cancelDailyWork(ctx)
                    } else {
                        androidx.work.AdHelper.scheduleDailyWork(
                            ctx,
                            savedConfig,
                            R.drawable.icon_noti
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                androidx.work.AdHelper.cancelDailyWork(ctx)
            }
        }
    }

    override fun inflateBinding(
        layoutInflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?
    ): ViewBinding = FragmentSplashBinding.inflate(layoutInflater, container, false)

    override fun bindData() {
        super.bindData()
        // The permission request and the splash ad flow start together; scheduling waits only for
        // the permission answer, not for navigation.
        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        showApplovinSplash()
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // Built again on every resume, so a screen_view is tracked each time the splash becomes
        // visible.
        val analytics = AnalyticsBuilder(context).build()
        analytics.getTracker().track(
            bundleOf("screen_name" to "SplashFragment", "screen_class" to "SplashFragment"),
            "screen_view"
        )
    }

    private fun showApplovinSplash() {
        // Logged before the activity check, so it is counted even when the ad flow then stops for
        // lack of an activity.
        logEvent("osv_splash", null)
        val activity = activity ?: return

        // AdManager.instance is shared through a static field and is created here with this
        // activity only when none exists yet.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity)
        }
        val adManager = AdManager.instance
        // The Qonversion entitlement decides first: a premium user goes on without the ad steps.
        QonversionManager.instance.checkEntitlements(EntitlementsCheckCallback(this) { premium ->
            when {
                !isAdded -> {}
                premium -> showOnboardingOrNext()
                else -> adManager!!.showAppOpenSplashAd(activity) {
                    if (isAdded) {
                        showOnboardingOrNext()
                    }
                }
            }
        })
    }
}
