/*
 * Shows the onboarding language picker: it lists the languages from the navigation args'
 * onboarding config, preselects the stored app language, saves each tap to preferences and shows a
 * native ad. The next button either opens onboarding with the same args or asks the host activity
 * to finish, depending on the remote enable config. A screen-view event is logged on each resume.
 */
package com.norridor.ui.fragment.language

import adapter.LanguageAdapter
import ads.AdManager
import analytics.AnalyticsBuilder
import android.content.Context
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import base.BaseBindingFragment
import callback.ActivityCallback
import com.melvalia.filter.quiz.choicegames.effect.R
import com.norridor.data.model.Language
import com.norridor.data.model.LanguageSelector
import config.RemoteConfigs
import databinding.LanguageBinding
import extensions.FragmentExtensions
import languageargs.CommonLanguageFragmentArgs
import prefs.PreferencesHolder

class CommonLanguageFragment : BaseBindingFragment<LanguageBinding>() {

    private val args: CommonLanguageFragmentArgs by navArgs()
    private val onboardingConfig by lazy { args.onboardingConfig }
    private val adTemplateType by lazy { onboardingConfig.nativeTemplate }
    private val languageAdapter by lazy {
        // Each click stores the language's countryCode under "pref_language_code", the key read in
        // setupViews to choose the preselected row.
        LanguageAdapter { language ->
            preferencesHolder.prefs.value.edit { putString("pref_language_code", language.countryCode) }
        }
    }
    var showLanguageList = true
    /**
     * Lazy and built from requireContext, so first use must happen while the fragment is attached.
     */
    private val preferencesHolder by lazy { PreferencesHolder(requireContext()) }
    var activityCallback: ActivityCallback? = null

    override fun isAdEnabled() = onboardingConfig.isEnabled

    override fun inflateBinding() = LanguageBinding.inflate(layoutInflater)

    override fun setupViews() {
        FragmentExtensions.handleBackPress(this) { }
        FragmentExtensions.logEvent(this, "language_module_show")
        binding.nativeAd.setAdmobTemplateType(adTemplateType)
        // Writes true under "pref_show_language" every time the views are set up.
        preferencesHolder.prefs.value.edit { putBoolean("pref_show_language", true) }

        with(binding.languageList) {
            adapter = languageAdapter
            itemAnimator = DefaultItemAnimator()
        }
        // With no stored code, SPANISH's code is used; a stored code matching no Language makes
        // first throw, and the catch falls back to ENGLISH.
        val appLangCode = preferencesHolder.prefs.value.getString("pref_language_code", null)
            ?: Language.SPANISH.countryCode
        val appLang = try {
            Language.entries.first { it.countryCode == appLangCode }
        } catch (_: Exception) {
            Language.ENGLISH
        }

        // The index is taken from onboardingConfig.languages, the same list whose positions
        // are compared below.
        val selectedIndex = onboardingConfig.languages.indexOf(appLang)
        // If appLang is not in the configured list, indexOf gives -1 and no row is selected; for
        // languages [ENGLISH, SPANISH] with appLang SPANISH, only index 1 is selected.
        languageAdapter.submit(onboardingConfig.languages.mapIndexed { index, language ->
            LanguageSelector(language, index == selectedIndex)
        })
        binding.nextButton.setOnClickListener {
            navigateNext()
        }
        binding.header.title.text = getString(R.string.select_language)

        loadBannerNative()
    }

    private fun loadBannerNative() {
        val activity = requireActivity()
        val nativeAdView = binding.nativeAd
        val templateType = args.onboardingConfig.nativeTemplate
        // Shared ad manager is created on first use
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity)
        }
        // Not null here, because the block above assigns it when absent.
        val adManager = AdManager.instance!!
        nativeAdView.setAdmobTemplateType(templateType)
        // A cached "native_language" ad is shown at once; otherwise one is loaded and shown in the
        // load callback.
        if (adManager.isNativeAdLoaded("native_language")) {
            adManager.showNativeAd(this, nativeAdView, "native_language")
        } else {
            adManager.nativeAdLoader.loadNativeAd(activity, "native_language") {
                adManager.showNativeAd(this, nativeAdView, "native_language")
            }
        }
    }

    fun navigateNext() {
        // The config is read again at click time; a null onboarding flag counts as off.
        if (RemoteConfigs.getCommonEnableConfig().onboarding == true)
            findNavController().navigate(
                R.id.onboardingFragment,
                args.toBundle()
            )
        else {
            activityCallback?.finishOnboarding()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityCallback) {
            activityCallback = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the host reference so the detached fragment stops holding the activity.
        activityCallback = null
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        AnalyticsBuilder(context).build().eventLogger().logEvent(
            bundleOf(
                "screen_name" to "CommonLanguageFragment",
                "screen_class" to "CommonLanguageFragment"
            ),
            "screen_view"
        )
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
