/*
 * Lets the user pick an app language from a list, saves the chosen code to shared preferences and
 * then leaves the screen by one of three routes. initViews marks the screen as shown and fills
 * LanguageAdapter with the saved language checked, falling back to English. It then places a
 * banner or native ad above the list, and row taps rebuild the list through onItemClick. The done
 * button reads the checked row, stores its code, may recreate the activity and then calls
 * showAdOrPaywall. That method goes back, to the IAP screen or to the splash screen, depending on
 * the enableIconBack argument and hasPurchase.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import app.media.list.LanguageAdapter
import analytics.AnalyticsBuilder
import config.RemoteConfigHelper
import databinding.LanguageAppBinding
import extensions.gone
import extensions.isAdEnabled
import com.norridor.data.model.Language
import com.norridor.data.model.LanguageSelector
import prefs.AppPreferences
import app.quiz.listeners.IapFragmentArgs
import app.quiz.listeners.LanguageFragmentAppArgs
import support.navigateBack
import support.logEvent
import support.safeNavigate
import support.setNavigationBackListener
import support.showBannerAd
import support.showNativeAd
import v4.BaseBindingFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import com.melvalia.filter.quiz.choicegames.effect.MainApplication
import com.melvalia.filter.quiz.choicegames.effect.R

class LanguageFragmentApp : BaseBindingFragment<LanguageAppBinding>(), View.OnClickListener {

    /**
     * Navigation-argument delegate for this screen; args reads the arguments through it when first
     * used.
     */
    val viewModel = navArgs<LanguageFragmentAppArgs>()
    private val args by viewModel
    /**
     * Read once from the enableIconBack argument; true keeps the toolbar back icon and makes
     * showAdOrPaywall simply navigate back.
     */
    @get:JvmName("enableIconBack")
    private val isPremium by lazy { args.enableIconBack }
    /**
     * Recomputed on every read: true only when isVipUser() returns false and either the stored
     * purchase flag or the remote flag config_enable_iap is true, so a VIP user never takes the
     * IAP route.
     */
    private val hasPurchase : Boolean
        get() = !isVipUser() && (AppPreferences(MainApplication.instance!!).hasPurchase() ||
            RemoteConfigHelper().getBoolean("config_enable_iap"))

    /**
     * Built on first use; row taps go to onItemClick.
     */
    private val languageAdapter: LanguageAdapter by lazy {
        LanguageAdapter(::onItemClick)
    }

    /** A tap checks that row alone. */
    fun onItemClick(item: LanguageSelector) {
        // The whole list is rebuilt from the tapped item's position in Language.entries, the same
        // indexing initViews uses, so both paths mark rows by enum order.
        languageAdapter.submitList(Language.toSelectorList(Language.entries.indexOf(item.language)))
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): LanguageAppBinding {
        return LanguageAppBinding.inflate(inflater, container,false)
    }

    override fun initListeners() {
        binding.ivDone.setOnClickListener(this)
        setNavigationBackListener(null)
    }

    override fun initViews() {
        // Written as soon as the view is built, before any language is confirmed.
        appPrefs.sharedPreferences.edit().putBoolean("pref_show_language", true).apply()
        binding.rvLanguage.apply {
            adapter = languageAdapter
            itemAnimator = DefaultItemAnimator()
        }
        // Without enableIconBack the toolbar shows no back icon.
        if (!isPremium) binding.toolbar.navigationIcon = null
        // A missing preference becomes "en" first, so a missing code and an unmatched code go
        // through the same lookup below.
        val selectedCode = appPrefs.sharedPreferences.getString("pref_language_code", null).let {
            if (it == null) {
                "en"
            } else it
        }
        val languages = Language.entries.toTypedArray()
        languages.firstOrNull { value ->
            value.code == selectedCode
        }.let { selected ->
            // unknown saved codes fall back to English
            languages.indexOf(selected ?: Language.ENGLISH)
        }.let { index ->
            languageAdapter.submitList(Language.toSelectorList(index))
        }

        // The two ad keys are checked separately; whenever the banner is enabled it is shown and
        // the native view hidden, whatever the native flag says, and the list is anchored under
        // whichever ad view stays visible.
        activity?.let { activity ->
            val isEnableBanner =
                activity.isAdEnabled("banner_language")
            val isEnableNative =
                activity.isAdEnabled("native_language")
            when {
                isEnableNative && isEnableBanner -> {
                    showBannerAd(
                        binding.banner,
                        "banner_language"
                    )
                    binding.nativeAdView.gone()
                    // The cast needs rvLanguage's parent to be a ConstraintLayout; assigning
                    // layoutParams back applies the new top constraint.
                    val param = binding.rvLanguage.layoutParams as ConstraintLayout.LayoutParams
                    param.topToBottom = binding.banner.id
                    binding.rvLanguage.layoutParams = param
                }
                isEnableBanner -> {
                    showBannerAd(
                        binding.banner,
                        "banner_language"
                    )
                    binding.nativeAdView.gone()
                    val param = binding.rvLanguage.layoutParams as ConstraintLayout.LayoutParams
                    param.topToBottom = binding.banner.id
                    binding.rvLanguage.layoutParams = param
                }
                isEnableNative -> {
                    showNativeAd(
                        binding.nativeAdView,
                        "native_language"
                    )
                    binding.banner.gone()
                    val param = binding.rvLanguage.layoutParams as ConstraintLayout.LayoutParams
                    param.topToBottom = binding.nativeAdView.id
                    binding.rvLanguage.layoutParams = param
                }
                else -> {
                    // With no ad enabled both views are hidden and the list keeps its top
                    // constraint from the layout.
                    binding.nativeAdView.gone()
                    binding.banner.gone()
                }
            }
        }
        logEvent("osv_choose_language", null)

    }

    /**
     * Exit route once a language is saved: enableIconBack is checked first, then hasPurchase opens
     * headerFragment with IapFragmentArgs(true), otherwise splashFragment opens.
     */
    fun showAdOrPaywall() {
        when {
            isPremium -> {
                navigateBack()
            }
            hasPurchase -> {
                safeNavigate(R.id.headerFragment, IapFragmentArgs(true).toBundle())
            }
            else -> {
                safeNavigate(R.id.splashFragment, null)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_done ->{
                // If no row is checked the code falls back to "en".
                val language = languageAdapter.currentList.find { it.isCheck }?.language?.code ?: "en"
                appPrefs.sharedPreferences.edit().putString("pref_language_code", language).apply()
                logEvent("click_v_language", mapOf("language" to language))
                // Example: choosing a non-English language saves its code, recreates the activity
                // and then runs showAdOrPaywall; choosing English recreates only when
                // enableIconBack is true, otherwise it goes straight to showAdOrPaywall.
                if (language == "en") {
                    if (isPremium) {
                        activity?.let {
                            it.recreate()
                            logEvent("recreate_app", null)
                            showAdOrPaywall()
                        }
                    } else {
                        showAdOrPaywall()
                    }
                } else {
                    activity?.let {
                        it.recreate()
                        logEvent("recreate_app", null)
                        showAdOrPaywall()
                    }
                }
            }
            else -> return
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen_view event with this screen's name and class on every resume, including
        // returns from the background.
        val firebaseAnalytics = AnalyticsBuilder(requireContext()).build()
        firebaseAnalytics.logEvent(bundleOf(
            "screen_name" to "LanguageFragmentApp",
            "screen_class" to "LanguageFragmentApp"
        ), "screen_view")
    }
}
