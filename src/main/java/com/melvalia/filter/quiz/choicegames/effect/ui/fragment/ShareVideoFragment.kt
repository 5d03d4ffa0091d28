/*
 * Shows a finished clip with an inline player, a list of suggested videos, an ad slot and share
 * buttons. The nav args give the local clip path and the quiz package id. initData prepares the
 * clip and asks the trending view model for suggestions: a "timewarp" id loads time-warp videos,
 * and any other id loads filter videos for that package. observeData then pushes the resulting
 * feed into the adapter. The player is prepared in initData, played in onResume, paused in onPause
 * and released in onDestroyView, so its state follows the view lifecycle.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import adapter.SuggestVideoAdapter
import analytics.AnalyticsBuilder
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import app.action.DispatchLambda
import app.quiz.listeners.ShareVideoActionRunnable
import app.quiz.listeners.ShareVideoFragmentArgs
import base.BaseFragment
import com.melvalia.filter.quiz.choicegames.effect.R
import app.analytics.TrackingScreen
import app.ui.ShareVideoFragmentBinding
import utils.loadImage
import app.audio.VideoPlayerManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support.collectFlowWithLifecycle
import app.support.logEvent
import app.support.navigateWithResult
import app.support.registerBackPressedCallback
import app.support.setNavigationBackListener
import com.applovin.mediation.nativeAds.MergedClickListener
import java.io.File
import utils.showAdOrFallback
import quiz.video.HomeViewModel
import quiz.video.TrendingViewModel

class ShareVideoFragment : BaseFragment<ShareVideoFragmentBinding>(), View.OnClickListener {

    private val shareArgs by navArgs<ShareVideoFragmentArgs>()

    /**
     * Read once on first access; the same path is played, used as the preview image source and
     * shared through the app's FileProvider.
     */
    private val videoUrl: String by lazy { shareArgs.videoPath }
    val quizPackageId: String by lazy { shareArgs.quizPackageId }
    /**
     * The lazy delegate keeps one manager for the fragment's whole life; onDestroyView only
     * releases and clears the player inside it.
     */
    val playerController by lazy { VideoPlayerManager(requireContext()) }

    /**
     * Both view models are scoped to the parent fragment, so their state is shared with other
     * screens under the same parent; requireParentFragment throws if this fragment is not hosted
     * inside another fragment.
     */
    private val trendingViewModel by viewModel<TrendingViewModel>(ownerProducer = { requireParentFragment() })
    private val quizViewModel by viewModel<HomeViewModel>(ownerProducer = { requireParentFragment() })

    private val previewAdapter by lazy { SuggestVideoAdapter(DispatchLambda(this, 14)) }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ShareVideoFragmentBinding {
        return ShareVideoFragmentBinding.bind(layoutInflater.inflate(R.layout.share_video_fragment, container, false))
    }

    override fun anchorView(): View {
        return binding.ivPlay
    }

    override fun initViews() {
        super.initViews()

        setNavigationBackListener(ShareVideoActionRunnable(this, 0))
        registerBackPressedCallback(ShareVideoActionRunnable(this, 1))

        binding.btnShareFacebook.setOnClickListener(this@ShareVideoFragment)
        binding.btnWhatsapp.setOnClickListener(this@ShareVideoFragment)
        binding.btnMessenger.setOnClickListener(this@ShareVideoFragment)
        binding.btnInstagram.setOnClickListener(this@ShareVideoFragment)
        binding.btnTiktok.setOnClickListener(this@ShareVideoFragment)
        binding.btnMore.setOnClickListener(this@ShareVideoFragment)
        binding.tvFinish.setOnClickListener(this@ShareVideoFragment)
        binding.btnPreview.setOnClickListener(this@ShareVideoFragment)
        // Tapping the preview image starts the same clip again through the controller.
        binding.ivPreview.setOnClickListener { playerController.play(videoUrl) }

        // Whenever the controller reports ready, the view is rebound to whichever player the
        // controller currently holds.
        playerController.onPlayerReady = {
            // Set player for playerView
            binding.playerView.player = playerController.player
        }
        playerController.onProgress = { duration ->
            // Update progress bar
            binding.progressBar.setProgress(duration, false, true)
        }
    }

    override fun initData() {
        super.initData()

        // Binds the player to the view and prepares the clip; playback is started in onResume.
        val exoPlayer = playerController.getPlayer(true)
        binding.playerView.player = exoPlayer
        playerController.prepare(videoUrl)
        binding.materialCardView.setOnClickListener(MergedClickListener(playerController, 15))
        // Starts the bar at 1 before any progress callback arrives.
        binding.progressBar.setProgress(1L, false, true)

        // The clip path itself is handed to the image loader as the preview picture source.
        binding.ivPreview.loadImage(videoUrl)

        // Load the suggested videos shown in the recycler view
        if (quizPackageId == "timewarp") trendingViewModel.loadTimewarpVideos()
        else trendingViewModel.loadFilterVideos(quizPackageId)

        binding.recyclerView.apply {
            adapter = previewAdapter
            itemAnimator = DefaultItemAnimator()
        }
        // Show ad
        showAdOrFallback("banner_share", "native_share", binding.banner, binding.nativeAdView)

        // The base event is always logged; the trending variant is logged only when the tracking
        // suffix is exactly "_trending", and it carries the package id as video_id.
        logEvent("osv_share_result", null)
        if (TrackingScreen.suffix == "_trending") {
            logEvent("osv_share_result_trend", mapOf("video_id" to quizPackageId))
        }
    }

    override fun observeData() {
        // Each emission of the feed replaces the whole adapter list; collection is tied to the
        // view lifecycle.
        collectFlowWithLifecycle(trendingViewModel.feed) { previewAdapter.submitList(it) }

        // Finishing goes through the shared view model: tv_finish calls finishQuiz, and this
        // collector pops the screen when finishEvent emits.
        collectFlowWithLifecycle(quizViewModel.finishEvent) { findNavController().popBackStack() }
    }

    fun logShareClick() {
        logEvent("click_share_result", null)
        if (TrackingScreen.suffix == "_trending") {
            logEvent("click_share_result_trend", null)
        }
    }

    override fun onClick(v: View?) {
        // With a null package, any app that takes video can appear in the chooser; a package name
        // narrows the send intent to that one app. The intent is wrapped in a chooser in both
        // cases.
        fun shareVideo(pkg: String? = null) {
            logShareClick()
            val context = requireContext()
            // getUriForFile throws IllegalArgumentException if the clip path is not covered by the
            // paths configured for this authority, so videoUrl must be a local file inside those
            // paths.
            context.startActivity(
                Intent(Intent.ACTION_SEND)
                    .setType("video/*")
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, getString(R.string.file_provider_authority), File(videoUrl)))
                    .apply { if (pkg != null) setPackage(pkg) }
                    .let { Intent.createChooser(it, "Share") }
            )
        }
        when (v?.id) {
            R.id.btn_share_facebook -> {
                // Share to facebook
                shareVideo("com.facebook.katana")
            }

            R.id.btn_whatsapp -> {
                // Share to whatsapp
                shareVideo("com.whatsapp")
            }

            R.id.btn_messenger -> {
                // Share to messenger
                shareVideo("com.facebook.orca")
            }

            R.id.btn_instagram -> {
                // Share to instagram
                shareVideo("com.instagram.android")
            }

            R.id.btn_tiktok -> {
                // Share to tiktok
                shareVideo("com.ss.android.ugc.trill")
            }

            R.id.btn_more -> {
                // Show share sheet
                shareVideo()
            }

            // Nothing is shared here; the home destination receives a result under
            // "show_trending_request" that asks it to show trending.
            R.id.btn_preview -> {
                // Request showing the trending list, back home
                navigateWithResult(R.id.homeFragment, "show_trending_request", bundleOf("args_show_trending" to true))
            }
            R.id.tv_finish -> {
                logEvent("click_finish_share_result", null)
                if (TrackingScreen.suffix == "_trending") {
                    logEvent("click_finish_share_result_trend", null)
                }
                // The screen is not popped here; the finishEvent collector in observeData does
                // that.
                quizViewModel.finishQuiz(quizPackageId)
            }

        }
    }

    override fun onDestroyView() {
        // The player is released and then set to null, so later player?. calls in onPause or
        // onDestroyView do nothing.
        playerController.player?.release()
        playerController.player = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Clearing playWhenReady pauses playback but keeps the prepared media, so onResume can
        // play it again.
        playerController.player?.playWhenReady = false
        super.onPause()
    }

    override fun onResume() {
        // This runs on every resume, including the first one after initData, so the clip starts
        // each time the screen returns to the foreground.
        playerController.play(videoUrl)
        AnalyticsBuilder(requireContext()).build().tracker().logEvent(
            bundleOf("screen_name" to "ShareVideoFragment", "screen_class" to "ShareVideoFragment"),
            "screen_view"
        )
        super.onResume()
    }

    companion object {
        /** The camera a quiz clip goes back to (ShareVideoActionRunnable takes a time-warp clip to its own). */
        val requestCode get() = R.id.camera_fragment
    }
}
