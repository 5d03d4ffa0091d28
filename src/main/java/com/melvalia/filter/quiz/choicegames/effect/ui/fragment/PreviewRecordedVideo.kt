/*
 * Shows a recorded or generated video in a player, with a watermark overlay, an action button and
 * ads, and routes back presses either to a plain return or to an exit dialog. Its lazy properties
 * read the clip's source, owner flag, id and reward state once, through indexed
 * PreviewRecordedVideoLambda calls. setUpViews uses these values to pick the button's label and
 * the analytics events to send. The player comes from playerManager: setUpViews attaches and
 * prepares it, onResume plays the source, onPause clears play-when-ready, and onDestroyView
 * releases it. handleBackClick branches on isMyVideo, so own videos go straight back while others
 * log events and open the exit dialog.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import analytics.AnalyticsBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import app.action.DispatchLambda
import app.quiz.listeners.IapFragmentArgs
import app.quiz.listeners.PreviewRecordedVideoAction
import app.quiz.listeners.PreviewRecordedVideoArgs
import callbacks.PreviewRecordedVideoCardClickListener
import app.quiz.listeners.PreviewRecordedVideoClickListener
import app.quiz.listeners.PreviewRecordedVideoLambda
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.ContentDialog
import config.TypedHolder
import databinding.PreviewRecordedVideoBinding
import dialog.ContentDialogFragment
import extensions.setupView
import app.audio.VideoPlayerManager
import support.navigateBack
import support.logEvent
import support.registerBackPressedCallback
import support.setNavigationBackListener
import support.showAdOrFallback
import app.support.showDialog
import app.analytics.TrackingScreen
import com.applovin.mediation.nativeAds.MergedClickListener
import support.safeNavigate

class PreviewRecordedVideo : BaseBindingFragment<PreviewRecordedVideoBinding>() {

    /**
     * Each lazy value is computed by the lambda with the given index on first read and then cached
     * for the fragment's lifetime, so later changes behind that lambda are not seen.
     */
    val playerManager: VideoPlayerManager by lazy { PreviewRecordedVideoLambda(this, 0).invoke() as VideoPlayerManager }
    val args by navArgs<PreviewRecordedVideoArgs>()

    val sourceUrl: String by lazy { PreviewRecordedVideoLambda(this, 1).invoke() as String }
    val isMyVideo: Boolean by lazy { PreviewRecordedVideoLambda(this, 2).invoke() as Boolean }
    /**
     * fromMyVideo and filePath are read-through aliases of isMyVideo and sourceUrl, so they return
     * the same cached values.
     */
    val fromMyVideo get() = isMyVideo
    val filePath get() = sourceUrl
    val videoId: String? by lazy { PreviewRecordedVideoLambda(this, 5).invoke() as String? }
    private val isRewardGranted: Boolean by lazy { PreviewRecordedVideoLambda(this, 4).invoke() as Boolean }

    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): PreviewRecordedVideoBinding {
        return PreviewRecordedVideoBinding.inflate(layoutInflater, group, false)
    }

    override fun getRootView(): View = binding.ivTop

    override fun setUpListeners() {
        super.setUpListeners()
        setNavigationBackListener(PreviewRecordedVideoAction(this, 0))
        registerBackPressedCallback(PreviewRecordedVideoAction(this, 1))
        binding.layoutLoading.setOnClickListener(PreviewRecordedVideoCardClickListener())

        binding.btnAction.setOnClickListener(PreviewRecordedVideoClickListener(this, 0))
        binding.tvDelete.let {
            it.setOnClickListener(PreviewRecordedVideoClickListener(this, 1))
        }
        // onPlayerReady and onError below invoke the same index-3 callback, so a ready player and
        // a failed one leave the screen in the same state.
        playerManager.onPlayerReady = { PreviewRecordedVideoLambda(this, 3).invoke() }
        // A clip that can't play ends the loading; the buttons stay usable.
        playerManager.onError = { _, _, _ -> PreviewRecordedVideoLambda(this, 3).invoke() }
        binding.ivAction.let {
            it.setOnClickListener(PreviewRecordedVideoClickListener(this, 2))
        }
    }

    override fun setUpViews() {
        super.setUpViews()
        // Watermark is hidden once its reward was granted or when the remote flag is off (purchased
        // users lose it below); otherwise it shows.
        val hideWatermark = isRewardGranted || !TypedHolder(12).getBooleanOverride("config_enable_watermark")
        binding.flWatermark.isGone = hideWatermark
        binding.tvDelete.isVisible = isMyVideo
        // Own videos get a delete label and icon, and every other video gets a label asking the
        // user to select a face.
        when (isMyVideo) {
            true -> {
                with(binding.btnAction) {
                    text = getString(R.string.delete)
                    icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete)
                }
            }
            false -> {
                with(binding.btnAction) {
                    text = getString(R.string.select_your_face)
                    icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_user_checked)
                }
            }
        }
        // The player is attached to the view and prepared here, while playback itself is started
        // in onResume.
        val player = playerManager.getPlayer(true)
        binding.playerView.player = player
        binding.containerVideoView.setOnClickListener(MergedClickListener(playerManager, 15))
        playerManager.prepare(sourceUrl)
        if (isMyVideo) {
            binding.flWatermark.setupView()
        }
        // When the video is the user's own and the user has also purchased, setupView runs on the
        // watermark twice.
        if (hasPurchased()) {
            binding.flWatermark.setupView()
        }

        when (isMyVideo) {
            true -> {
                // A null videoId is logged as an empty string rather than being dropped.
                logEvent("osv_detailed_my_video", mapOf("video_id" to (videoId ?: "")))
            }
            false -> {
                logEvent("osv_preview_result", null)
                // The trend event is sent only when the tracked source is exactly "_trending".
                if (TrackingScreen.source == "_trending") {
                    logEvent("osv_preview_result_trend", mapOf("video_id" to (videoId ?: "")))
                }
            }
        }
        // The banner and native placements are passed together, and showAdOrFallback decides which
        // one appears.
        showAdOrFallback("banner_result", "native_result", binding.banner, binding.nativeAdView)

    }

    fun showExitDialog(dialog: ContentDialog) {
        // The popup event is skipped for own videos, but the trend event below depends only on the
        // source.
        if (!isMyVideo) {
            logEvent("osv_exit_popup", null)
        }
        if (TrackingScreen.source == "_trending") {
            logEvent("osv_exit_popup_trend", mapOf("video_id" to (videoId ?: "")))
        }
        val dialogFragment = ContentDialogFragment()
        // Confirm and cancel run the callbacks with indices 6 and 7.
        dialogFragment.onConfirm = { PreviewRecordedVideoLambda(this, 6).invoke() }
        dialogFragment.onCancel = { PreviewRecordedVideoLambda(this, 7).invoke() }
        val bundle = Bundle()
        // The dialog gets its content as a Parcelable under the key contentDialog.
        bundle.putParcelable("contentDialog", dialog)
        dialogFragment.arguments = bundle
        showDialog(dialogFragment)
    }

    /** The saved copy's path, from the gallery scan: the share screen follows. */
    fun setScannedImagePath(path: Any) {
        DispatchLambda(this, 12).invoke(path)
    }

    /**
     * Opens the purchase destination by its id, passing the bundle of IapFragmentArgs built with
     * false.
     */
    fun showPremium() = safeNavigate(R.id.headerFragment, IapFragmentArgs(false).toBundle())

    override fun onDestroyView() {
        // Clearing the reference after release means the null-safe access in onPause skips a
        // player that has already been released.
        playerManager.apply {
            player?.release()
            player = null
        }
        super.onDestroyView()
    }

    override fun onPause() {
        playerManager.player?.playWhenReady = false
        super.onPause()
    }

    override fun onResume() {
        // Playback is requested again on every resume, a screen_view event is logged with this
        // class name, and super.onResume runs last.
        playerManager.play(sourceUrl)
        AnalyticsBuilder(requireContext()).build().logger().logEvent(bundleOf(
            "screen_name" to "PreviewRecordedVideo",
            "screen_class" to "PreviewRecordedVideo"
        ), "screen_view")
        super.onResume()
    }

    companion object {
        @JvmStatic
        fun handleBackClick(fragment: PreviewRecordedVideo) {
            when (fragment.isMyVideo) {
                true -> {
                    fragment.logEvent("click_back_my_video", null)
                    fragment.navigateBack()
                }
                false -> {
                    fragment.logEvent("click_back_preview_result", null)
                    fragment.logEvent("click_back_preview" + TrackingScreen.source, null)
                    fragment.showExitDialog(
                        ContentDialog(title = R.string.exit_dialog_title, description = R.string.exit_dialog_content)
                    )
                }
            }
        }
    }
}
