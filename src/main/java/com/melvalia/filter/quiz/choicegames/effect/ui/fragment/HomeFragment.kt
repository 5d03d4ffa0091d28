/*
 * Hosts the main screen: a bottom navigation bar wired to a nested NavHostFragment, a floating
 * button that leads to the camera through an interstitial ad, and a home banner. Setup also
 * records that the app is no longer on its first use. When the ads manager reports the
 * interstitial ad type, setup registers the app-open ad observer, and onDestroy unregisters it
 * under the same check. Back press finishes the activity, and each resume logs a screen_view
 * event.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import C2.AdsManager
import C2.OpenAdLoader
import C4.HomeBinding
import J2.AdType
import analytics.AnalyticsBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.melvalia.filter.quiz.choicegames.effect.R
import app.support.handleBackPressed
import app.support.showBannerAd
import v4.BaseBindingFragment
import v8.FeatureFlags

class HomeFragment : BaseBindingFragment<HomeBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeBinding {
        return HomeBinding.inflate(inflater, container, false)
    }

    override fun setupListeners() {
        super.setupListeners()
        // Back from this screen closes the whole activity instead of popping the back stack.
        handleBackPressed { requireActivity().finish() }
        binding.fab.setOnClickListener { showInterstitialAd() }
    }

    override fun initViews() {
        super.initViews()
        // New FAB style when the feature flag is on
        if (FeatureFlags(12).getFeatureFlag("enable_new_style_home_tab")) {
            binding.fab.setImageResource(R.drawable.ic_record_new)
            binding.fab.setMaxImageSize(resources.getDimension(R.dimen.fab_image_size).toInt())
        }
        // The cast assumes the nav_host_fragment container holds a NavHostFragment and throws
        // ClassCastException otherwise.
        val navHost = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController
        binding.bottomNavigation.setupWithNavController(navController)
        // When a result arrives under show_trending_request, the nested controller, not this
        // fragment's own, navigates to trendingFragment.
        setFragmentResultListener("show_trending_request") { _, _ ->
            navHost.navController.navigate(R.id.trendingFragment)
        }
        // This is written on every initViews call, so the flag reads false from the first time
        // this screen is set up.
        sharePrefs.pref.edit {
            putBoolean("pref_first_time_using", false)
        }
        val currentActivity = activity
        if (currentActivity != null) {
            // Registration happens only for the interstitial ad type, and onDestroy checks the
            // same condition so that registration and removal stay paired.
            if (AdsManager.getInstance(currentActivity).getAdType(currentActivity) == AdType.INTERSTITIAL) {
                // Keep the app-open ad from showing while the observer is being registered
                OpenAdLoader.getInstance(currentActivity).appOpenAdManager.skipNextAd = true
                OpenAdLoader.getInstance(currentActivity).registerObserver()
                // skipNextAd is reset right after registering, so only the registration step is
                // covered.
                OpenAdLoader.getInstance(currentActivity).appOpenAdManager.skipNextAd = false
            }
        }
        showBannerAd(binding.banner, "banner_home")
    }

    fun showInterstitialAd() {
        val activity = requireActivity()
        // Navigation to the camera is passed as the close callback in both branches, so reaching
        // the camera depends on the ad code invoking it.
        val onAdClosed = { findNavController().navigate(R.id.cameraFragment) }
        val adsManager = AdsManager.getInstance(activity)
        // A preloaded full_home ad is shown at once; otherwise loadAndShow fetches one first.
        if (adsManager.isAdReady(activity, "full_home")) {
            adsManager.interstitialAds.show(activity, "full_home", true, onAdClosed)
        } else {
            adsManager.interstitialAds.loadAndShow(activity, "full_home", true, onAdClosed)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The nullable activity is used so that a missing host skips the cleanup instead of
        // throwing.
        val currentActivity = activity
        if (currentActivity != null) {
            if (AdsManager.getInstance(currentActivity).getAdType(currentActivity) == AdType.INTERSTITIAL) {
                OpenAdLoader.getInstance(currentActivity).unregisterObserver()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val analytics = AnalyticsBuilder(context).build()
        analytics.eventLogger.logEvent(
            bundleOf("screen_name" to "HomeFragment", "screen_class" to "HomeFragment"),
            "screen_view"
        )
    }

}
