/*
 * Shows a swipeable preview of videos, starting from the video passed in the navigation arguments,
 * with pages fed by the shared TrendingViewModel's video list through VideoListLoader. bindData
 * darkens the status bar, installs the pager adapter, shows the guide dialog on first use and logs
 * preview events. onDestroyView restores the background colour. System back and toolbar back both
 * pass through onBackClicked, so the same exit events are logged on either path.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import app.media.list.TrendingPagerAdapter
import analytics.AnalyticsBuilder
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import challenge.ChallengeConfig
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoAds
import databinding.FragmentVideoViewBinding
import dialogs.GuideDialog
import extensions.navigateBack
import extensions.logEvent
import extensions.registerBackPressedCallback
import extensions.setNavigationBackListener
import extensions.showAdOrFallback
import helpers.launchCollect
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.quiz.listeners.VideoListLoader
import app.quiz.listeners.VideoPageChangeListener
import app.quiz.listeners.VideoViewAction
import app.quiz.listeners.VideoViewFragmentArgs
import v4.ViewBindingFragment
import androidx.viewbinding.ViewBinding
import quiz.video.TrendingViewModel

class VideoViewFragment : ViewBindingFragment<FragmentVideoViewBinding>() {

    private val args by navArgs<VideoViewFragmentArgs>()

    /**
     * Lazy, so the navigation arguments are read only on first use, after the fragment has its
     * arguments.
     */
    val video: Video by lazy { args.video }
    private val items = mutableListOf<VideoAds>()
    /**
     * Returns the backing list itself, not a copy, so callers that modify it change this
     * fragment's items.
     */
    fun getItems() = items

    var pagerAdapter: TrendingPagerAdapter? = null
    private val sharedViewModel: TrendingViewModel by activityViewModel()

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding = FragmentVideoViewBinding.inflate(layoutInflater, container, false)

    override fun setupListeners() {
        super.setupListeners()
        // Routing both back paths through onBackClicked logs the two exit events once, whichever
        // way the user leaves.
        registerBackPressedCallback { onBackClicked() }
        setNavigationBackListener { onBackClicked() }

        // Page change callback
        binding!!.viewPager.registerOnPageChangeCallback(VideoPageChangeListener(this))

        binding!!.btnStart.setOnClickListener {
            // The interstitial, then the camera with the shown video's quiz package.
            VideoViewAction(this, 2).run()
        }
    }

    override fun bindData() {
        super.bindData()

        activity?.apply {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The darker colour set here stays until onDestroyView puts colorBackground back.
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }

        // Kind 2: pages of videos and native ads, as VideoListLoader submits them.
        pagerAdapter = TrendingPagerAdapter(this, 2)
        binding!!.viewPager.apply {
            adapter = pagerAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        // The default of true shows the guide on first use; the flag is cleared right after show,
        // so the guide never appears again, even if it is dismissed at once.
        if(prefs.preferences.getBoolean("pref_trending_guide", true)
        ){
            val dialog: Dialog = GuideDialog(requireActivity())
            dialog.show()
            // The layout and transparent background are set after show(), when the dialog's window
            // has been created, so the guide fills the screen.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            prefs.preferences.edit().putBoolean("pref_trending_guide", false).apply()
        }

        logEvent("osv_preview_random", mapOf("video_id" to video.quizPackageName))
        // The same event is logged a second time with ChallengeConfig.variant appended to its
        // name, so each variant is counted separately.
        logEvent("osv_preview_challenge${ChallengeConfig.variant}", mapOf("video_id" to video.quizPackageName))

        // Both ad ids and both views are passed; showAdOrFallback decides which one is shown.
        showAdOrFallback(
            "banner_trending",
            "native_trending",
            binding!!.banner,
            binding!!.nativeAdView
        )
    }

    override fun observeFlow() {
        // Each emission creates a new VideoListLoader bound to this fragment and passes it the
        // whole list.
        launchCollect(sharedViewModel.videoListFlow) {
            VideoListLoader(this).invoke(it)
        }
    }

    fun onBackClicked() {
        logEvent("click_back_preview", mapOf("video_id" to video.quizPackageName))
        logEvent("click_back_preview${ChallengeConfig.variant}", mapOf("video_id" to video.quizPackageName))
        navigateBack(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()


        activity?.apply {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Restores the status bar colour changed in bindData when the view goes away.
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorBackground)
        }

    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // Built again on every resume, so a screen_view is logged each time the preview becomes
        // visible.
        val analytics = AnalyticsBuilder(context).build()
        analytics.getTracker().track(
            bundleOf("screen_name" to "VideoViewFragment", "screen_class" to "VideoViewFragment"),
            "screen_view"
        )
    }
}
