/*
 * Builds the settings screen and turns taps on its rows into navigation, external intents, a
 * rating dialog or a consent-form request. setClickListeners points most rows at this fragment,
 * and onClick picks the action by the tapped view's id. updateCmpVisibility and the consent row
 * share the AdsManager.instance singleton, which either path creates if it is still null. The
 * consent row asks the User Messaging Platform for fresh consent info and hands the result to the
 * success and failure listeners. Each onResume logs a screen_view event.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import analytics.AnalyticsBuilder
import callback.ConsentFormResult
import com.melvalia.filter.quiz.choicegames.effect.R
import app.ads2.AdsManager
import app.ads2.ConsentHelper
import app.ads2.ConsentInfoFailureListener
import app.ads2.ConsentInfoSuccessListener
import databinding.SettingBinding
import navigation.FragmentNavigation
import ui.rate.RateDialogFragment
import v4.BaseFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementing View.OnClickListener lets a single onClick handle every row registered with this.
 */
class SettingFragment : BaseFragment<SettingBinding>(), View.OnClickListener {

    companion object {
        const val defaultValue = 0
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): SettingBinding {
        return SettingBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun setClickListeners() {
        super.setClickListeners()
        FragmentNavigation.setupBackNavigation(this, null)
        binding.tvShare.setOnClickListener(this)
        binding.llExit.setOnClickListener(this)
        binding.tvMoreApp.setOnClickListener(this)
        binding.tvRateUs.setOnClickListener(this)
        binding.tvPrivacyPolicy.setOnClickListener(this)
        binding.llCmp.setOnClickListener(this)
        binding.tvAboutUs.setOnClickListener(this)
        // The back arrow goes through the activity's back dispatcher, so it is handled the same
        // way as a system back press.
        binding.ivBack.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
    }

    override fun updateCmpVisibility() {
        super.updateCmpVisibility()
        activity?.let { act ->
            val llCmp = binding.llCmp
            // Lazily create the shared ads manager
            if (AdsManager.instance == null) {
                AdsManager.instance = AdsManager(act)
            }
            // The non-null assertion holds because instance was assigned just above whenever it
            // was null.
            val adsManager = AdsManager.instance!!
            // The consent row is shown only when hasConsent returns true for this activity;
            // otherwise GONE removes it from layout.
            llCmp.visibility = if (adsManager.hasConsent(act)) View.VISIBLE else View.GONE
        }
    }

    override fun onClick(view: View?) {
        // requireContext throws if the fragment is not attached, so this runs before any branch.
        val context = requireContext()
        val id = view?.id
        // A null view or an id not listed here matches no branch, so the tap does nothing.
        when (id) {
            R.id.tv_about_us -> FragmentNavigation.navigate(this, R.id.home_fragment, Bundle().apply {
                putBoolean("enableIconBack", true)
            })
            R.id.ll_exit -> FragmentNavigation.navigate(this, R.id.exit_fragment, null)
            R.id.tv_privacy_policy -> {
                // startActivity throws when no app can handle the intent; the exception is printed
                // rather than crashing the screen.
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://company.example/privacy-policy.php")))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            R.id.tv_rate_us -> {
                val appName = context.getString(R.string.app_name)
                // Showing a dialog through childFragmentManager needs an attached fragment, so the
                // sheet is created only when added and not detached.
                if (isAdded && !isDetached) {
                    val bottomSheet = RateDialogFragment()
                    bottomSheet.arguments = bundleOf(
                        "email" to "contact@company.example",
                        "appName" to appName
                    )
                    bottomSheet.show(childFragmentManager, "RateAppBottomSheetFragment")
                }
            }
            R.id.tv_share -> {
                val appName = context.getString(R.string.app_name)
                val appPackageName = context.packageName
                try {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName)
                    // trimIndent strips the common leading whitespace, leaving the invitation
                    // line, a blank line and the store link built from this app's package name.
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT, """
               I would like invite you to download this app

https://play.google.com/store/apps/details?id=$appPackageName
               """.trimIndent()
                    )
                    context.startActivity(Intent.createChooser(sendIntent, "Choose one"))
                } catch (ex: Exception) {
                }
            }
            R.id.tv_more_app -> {
                val packageName = context.packageName
                try {
                    // The market scheme opens the store page for this app's own package.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=$packageName"))
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            R.id.ll_cmp -> {
                // Leaves onClick entirely if the fragment has lost its activity.
                val currentActivity = activity ?: return

                val callback = ConsentFormResult(this)
                if (AdsManager.instance == null) {
                    AdsManager.instance = AdsManager(currentActivity)
                }
                val adsManager = AdsManager.instance!!
                val consentHelper = adsManager.consentManagerLazy.value
                // Both flags start true and are created fresh on each tap, so every consent
                // request gets its own state.
                val firstRequest = AtomicBoolean(true)
                // callbackPending is passed to both the success and the failure listener, so the
                // two share one flag for this request.
                val callbackPending = AtomicBoolean(true)
                // Consent is read before the update below runs, so the listener gets the state
                // from before the refresh.
                val consentObtained = ConsentHelper.hasConsent(currentActivity)
                // Refresh the consent state, then let the listeners show the privacy options form
                val consentInformation = UserMessagingPlatform.getConsentInformation(currentActivity)
                // This status is read before requestConsentInfoUpdate completes, so it reflects
                // the previously cached consent information.
                val privacyOptionsRequired = consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                // The request sets no debug settings and marks the user as not under the age of
                // consent.
                val params = ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(null)
                    .setTagForUnderAgeOfConsent(false)
                    .build()
                consentInformation.requestConsentInfoUpdate(
                    currentActivity,
                    params,
                    ConsentInfoSuccessListener(
                        privacyOptionsRequired, consentHelper, currentActivity, callback,
                        callbackPending, firstRequest, consentObtained
                    ),
                    ConsentInfoFailureListener(callbackPending, callback, 0)
                )
            }

        }
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // A new analytics instance is built on every resume before logging.
        val analytics = AnalyticsBuilder(context).build()
        // Both screen_name and screen_class are fixed to SettingFragment, so every visit logs the
        // same event parameters.
        analytics.getLogger().logEvent(
            bundleOf("screen_name" to "SettingFragment", "screen_class" to "SettingFragment"),
            "screen_view"
        )
    }
}
