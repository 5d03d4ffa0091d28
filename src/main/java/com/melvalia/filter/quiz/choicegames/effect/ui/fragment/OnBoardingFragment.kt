/*
 * Runs the onboarding pager and then sends the user to the IAP screen or the splash screen.
 * initViews marks onboarding as seen and binds OnboardingPagerAdapter and the indicator to the
 * ViewPager2, and page changes from the pager go to DispatchLambda with this fragment and 11.
 * updatePage keeps currentPage, the next button's label and the pager position in step. onClick
 * reads currentPage to log per-page events and to decide between advancing and leaving. Skip, and
 * next on the last page, both take the same hasPurchase route.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import app.action.DispatchLambda
import app.media.list.OnboardingPagerAdapter
import analytics.AnalyticsBuilder
import config.RemoteConfigHelper
import databinding.OnBoardingBinding
import pager.PageChangeCallback
import prefs.AppPreferences
import app.quiz.listeners.IapFragmentArgs
import screens.onBoardingPages
import support.logEvent
import support.registerBackPressedCallback
import support.safeNavigate
import v4.BaseBindingFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.melvalia.filter.quiz.choicegames.effect.MainApplication
import com.melvalia.filter.quiz.choicegames.effect.R

class OnBoardingFragment : BaseBindingFragment<OnBoardingBinding>(), View.OnClickListener {

    /**
     * Index of the page shown, changed only by updatePage; onClick reads it to pick the logged
     * event and to detect the last page.
     */
    private var currentPage : Int = 0
    /**
     * Recomputed on each read: true only when isVipUser() returns false and either the stored
     * purchase flag or remote config_enable_iap is true.
     */
    private val hasPurchase: Boolean
        get() = !isVipUser() && (AppPreferences(MainApplication.instance!!).hasPurchase() ||
            RemoteConfigHelper().getBoolean("config_enable_iap"))
    private var pagerAdapter: OnboardingPagerAdapter? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): OnBoardingBinding {
        return OnBoardingBinding.inflate(inflater, container,false)
    }

    override fun initListeners() {
        // Back from onboarding finishes the activity rather than popping to an earlier screen.
        registerBackPressedCallback {
            activity?.finish()
        }
        binding.btnNext.setOnClickListener(this)
        binding.btnSkip.setOnClickListener(this)
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback { position ->
            DispatchLambda(this, 11)(position)
        })
    }

    override fun initViews() {
        // Stored when the view is built, before any page is finished.
        appPrefs.sharedPreferences.edit().putBoolean("pref_on_boarding", true).apply()

        pagerAdapter = OnboardingPagerAdapter(this)

        binding.viewPager.adapter = pagerAdapter
        binding.indicator.setViewPager2(binding.viewPager)
    }

    /**
     * The label reads done only on onBoardingPages.lastIndex; for example, with three pages index
     * 2 shows done while 0 and 1 show next.
     */
    fun updatePage(page: Int) {
        this.currentPage = page

        when(page) {
            onBoardingPages.lastIndex -> {
                binding.btnNext.text = context?.getString(R.string.done)
            }
            else -> {
                binding.btnNext.text = context?.getString(R.string.next)
            }
        }

        // Moves the pager as well, which is what advances it when the next button calls this
        // method.
        binding.viewPager.currentItem = page

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_skip -> {
                // Only indexes 0 to 2 have skip events; a later page logs nothing but still
                // navigates.
                when(currentPage) {
                    0 -> logEvent("click_skip_ob1", null)
                    1 -> logEvent("click_skip_ob2", null)
                    2 -> logEvent("click_skip_ob3", null)
                }
                if (hasPurchase){
                    safeNavigate(R.id.headerFragment, IapFragmentArgs(true).toBundle())
                } else{
                    safeNavigate(R.id.splashFragment, null)
                }
            }
            R.id.btn_next -> {
                when(currentPage) {
                    0 -> logEvent("click_next_ob1", null)
                    1 -> logEvent("click_next_ob2", null)
                    2 -> logEvent("click_next_ob3", null)
                }
                // Example: with lastIndex 2 and currentPage 1, next logs click_next_ob2 and calls
                // updatePage(2); pressing next again on page 2 leaves onboarding.
                if (currentPage == onBoardingPages.lastIndex){
                    if (hasPurchase){
                        safeNavigate(R.id.headerFragment, IapFragmentArgs(true).toBundle())
                    } else{
                        safeNavigate(R.id.splashFragment, null)
                    }
                } else {
                    updatePage(currentPage + 1)
                }
            }
            else -> return
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen_view event for this screen on every resume.
        val firebaseAnalytics = AnalyticsBuilder(requireContext()).build()
        firebaseAnalytics.logEvent(bundleOf(
            "screen_name" to "OnBoardingFragment",
            "screen_class" to "OnBoardingFragment"
        ), "screen_view")
    }
}
