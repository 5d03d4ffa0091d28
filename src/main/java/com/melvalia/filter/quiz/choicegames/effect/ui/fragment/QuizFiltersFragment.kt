/*
 * Shows quiz packs in a ViewPager2 with one tab per TypeTrending entry other than ALL and
 * TIME_WARP, opening on the tab named in the navigation arguments. setUpViews routes both the
 * toolbar and the system back press to navigateBack and attaches the pager adapter. It then links
 * tabs to titles through TabLayoutMediator, selects the start page without animation and loads a
 * banner. onResume logs a screen_view event after the base class resumes.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import app.media.list.TrendingPagerAdapter
import analytics.AnalyticsBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import callbacks.QuizFiltersFragmentArgs
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeTrending
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayoutMediator
import databinding.QuizFiltersBinding
import extensions.setupView
import support.navigateBack
import support.registerBackPressedCallback
import support.showBannerAd

class QuizFiltersFragment : BaseBindingFragment<QuizFiltersBinding>() {

    private val viewModel by navArgs<QuizFiltersFragmentArgs>()

    private var adapter: TrendingPagerAdapter? = null
    /**
     * Read once from the navigation arguments, on first use.
     */
    private val initialTab: String by lazy { viewModel.tabName }

    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): QuizFiltersBinding {
        return QuizFiltersBinding.inflate(layoutInflater, group, false)
    }

    override fun setUpViews() {
        with(binding.layoutToolbar.toolbar) {
            (this as MaterialToolbar).apply {
                title = getString(R.string.quiz_packs)
                navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_left_pointed)
                setNavigationOnClickListener { navigateBack() }
                // Toolbar navigation and the system back press both go through navigateBack.
                this@QuizFiltersFragment.registerBackPressedCallback { navigateBack() }
            }
        }

        with(binding.layoutToolbar.llEnergy) {
            (this as LinearLayout).setupView()
        }
        adapter = TrendingPagerAdapter(this, 0)
        binding.apply {
            with(viewPager) {
                adapter = this@QuizFiltersFragment.adapter
                // Keeps up to three pages on each side of the current one alive, so switching
                // between nearby tabs does not rebuild them.
                offscreenPageLimit = 3
            }

            // Entries are compared by resName, so any entry that shares a resName with ALL or
            // TIME_WARP is dropped as well.
            val tabs = TypeTrending.entries
                .filter { it.resName != TypeTrending.ALL.resName && it.resName != TypeTrending.TIME_WARP.resName }
            // titles keeps the order of tabs, and the mediator indexes it by page position, so
            // both lists must stay aligned.
            val titles = tabs.map { tab -> getString(tab.displayName) }

            TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = titles[position] }.attach()

            // tabName is a package type (resName), matched in any language. No match gives -1,
            // which ViewPager2 clamps to the first page.
            val initialTabIndex = tabs.indexOfFirst { it.resName == initialTab }

            // Passing false selects the page without a scroll animation.
            viewPager.setCurrentItem(initialTabIndex, false)
        }
        // The banner is loaded under the placement name banner_filter.
        showBannerAd(binding.banner, "banner_filter")
    }

    override fun onResume() {
        super.onResume()
        AnalyticsBuilder(requireContext()).build().logger().logEvent(bundleOf(
            "screen_name" to "QuizFiltersFragment",
            "screen_class" to "QuizFiltersFragment"
        ), "screen_view")
    }
}
