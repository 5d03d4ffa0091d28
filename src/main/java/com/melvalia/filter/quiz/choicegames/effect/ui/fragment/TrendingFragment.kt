/*
 * Binds the home toolbar, a native ad slot and a start button, and fills the tab/pager pair from
 * the shared view model's list of types. setupListeners wires the tabs and the pager to follow
 * each other, while TrendingTypesCollector rebuilds the pages on every emission. Toolbar
 * navigation leads to settings, the energy group to the IAP screen and the start button to the
 * create-new flow.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import app.media.list.TrendingPagerAdapter
import app.quiz.listeners.TrendingTypesCollector
import app.support.safeNavigate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.melvalia.filter.quiz.choicegames.effect.R
import core.AdChoicesConfig
import databinding.FragmentTrendingBinding
import extensions.collectFlowWithLifecycle
import extensions.logEvent
import extensions.showNativeAd
import helpers.TabSelectedListenerAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pager.PageChangeListenerAdapter
import v4.ViewBindingFragment
import androidx.viewbinding.ViewBinding
import quiz.video.TrendingViewModel

/**
 * Home screen with tabs over a pager. The page count comes from the shared TrendingViewModel.
 */
class TrendingFragment : ViewBindingFragment<FragmentTrendingBinding>() {

    /**
     * Activity-scoped, so every fragment of the same activity that asks for TrendingViewModel gets
     * this instance.
     */
    private val viewModel: TrendingViewModel by activityViewModel()

    var pagerAdapter: TrendingPagerAdapter? = null

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding = FragmentTrendingBinding.inflate(layoutInflater, container, false)

    override fun getContentView(): View = binding!!.layoutContent

    override fun setupListeners() {
        super.setupListeners()
        // Toolbar navigation
        binding!!.toolbar.toolbarTitle.setNavigationOnClickListener {
            safeNavigate(R.id.action_go_to_setting, null)
        }

        // Keep the tabs and the pager on the same page
        val viewPager = binding!!.viewPager
        // Selecting an already-selected tab does not fire onTabSelected, so this listener and the
        // tab listener below do not trigger each other in a loop; getTabAt returns null for a page
        // with no tab, and then nothing is selected.
        viewPager.registerOnPageChangeCallback(PageChangeListenerAdapter { position ->
            binding!!.tabLayout.getTabAt(position)?.select()
        })

        val tabLayout = binding!!.tabLayout
        tabLayout.addOnTabSelectedListener(TabSelectedListenerAdapter({ tab ->
            binding!!.viewPager.currentItem = tab.position
        }, null, null))

        // Energy group click
        binding!!.toolbar.llEnergy.setOnClickListener {
            safeNavigate(R.id.action_go_to_iap, null)
        }

        binding!!.btnStart.setOnClickListener {
            safeNavigate(R.id.action_go_to_create_new, null)
        }

    }

    override fun bindData() {
        super.bindData()
        val toolbarBinding = binding!!.toolbar
        // The energy group is shown only to users with ads and only when AdChoicesConfig is
        // enabled, but its text is filled either way.
        toolbarBinding.llEnergy.isVisible = !isNoAdsUser() && AdChoicesConfig.get().enable
        toolbarBinding.toolbarTitle.title = getString(R.string.app_name)
        // The current energy count from the repository is formatted into unlimited_fmt.
        toolbarBinding.tvEnergy.text = getString(
            R.string.unlimited_fmt,
            energyViewModelLazy.value.energyRepository.getEnergy()
        )
        logEvent("osv_home", null)

        // No-ads users get the ad view hidden; everyone else has the native_home unit loaded into
        // it.
        if (isNoAdsUser()) {
            binding!!.nativeAdView.visibility = View.GONE
        } else {
            showNativeAd(binding!!.nativeAdView, "native_home")
        }
    }

    override fun observeFlow() {
        // Each emission gives one page and one tab per type (all types for an empty list).
        collectFlowWithLifecycle(viewModel.trendingTypeStateFlow) { types ->
            TrendingTypesCollector(this@TrendingFragment).collect(types)
        }
    }

}
