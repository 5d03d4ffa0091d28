/*
 * Runs a time-warp camera screen that records video while a chosen sound plays. A CameraPresenter
 * is bound to this fragment as its listener and owner and handles preview, camera rotation and
 * recording. A SoundPlayer plays the sound selected in a HomeViewModel that belongs to the parent
 * fragment. Orientation and sound flows from the view model feed the presenter and the player as
 * they change. When the presenter reports a finished clip, onRecordFinished opens its preview, and
 * the lifecycle callbacks pause, resume and release the sound.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import app.ui.CameraTimeWarpBinding
import app.quiz.listeners.CameraFragmentArgs
import H4.HomeViewModel
import app.audio.SoundPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melvalia.filter.quiz.choicegames.effect.R
import app.support.collectFlowWithLifecycle
import app.support.handleBackPressed
import app.support.logEvent
import app.support.safeNavigate
import app.support.setNavigationBackListener
import app.support.showAdOrFallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.camera2.CameraListener
import app.camera2.CameraOwner
import app.camera2.CameraPresenter
import app.camera2.Orientation
import app.quiz.listeners.CameraOrientationCollector
import app.quiz.listeners.CameraRewardAction
import app.quiz.listeners.CameraTimeWarpClickListener
import app.quiz.listeners.PreviewRecordedVideoArgs
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage
import app.quiz.listeners.SoundStateCollector
import tracking.TrackingScreen
import v4.BaseBindingFragment

class CameraTimeWarpFragment : BaseBindingFragment<CameraTimeWarpBinding>(), View.OnClickListener,
    CameraListener, CameraOwner {
    override val contentView: View get() = binding.imageSecond
    /**
     * The view model is scoped to the parent fragment, so the selected sound and orientation are
     * shared with other users of that instance; requireParentFragment throws if there is no
     * parent.
     */
    val viewModel: HomeViewModel by viewModel(ownerProducer = { requireParentFragment() })
    val presenter: CameraPresenter by lazy { CameraPresenter(requireContext()) }
    private val args: CameraFragmentArgs by navArgs()
    /**
     * This is the nullable package id from the navigation arguments; it falls back to an empty
     * string in logged events and to QuizPackage.TIME_WARP in the preview arguments.
     */
    val videoId by lazy { args.quizPackageId }
    /**
     * This is a public var with no writer in this class; whatever value it holds when recording
     * ends becomes the preview's reward flag.
     */
    var watermarkHidden = false
    /**
     * The player is kept as a Lazy object, so the first .value read creates it; requireContext()
     * at that point needs the fragment to be attached.
     */
    private val playerHolder = lazy { SoundPlayer(requireContext()) }

    override fun observeViewModel() {
        // Each flow is collected twice: once to drive the player or presenter directly and once
        // into a collector bound to this fragment.
        collectFlowWithLifecycle(viewModel.selectedSound) { playerHolder.value.updateSound(it) }
        collectFlowWithLifecycle(viewModel.recordOrientation) { presenter.updateOrientation(it) }
        collectFlowWithLifecycle(viewModel.recordOrientation, CameraOrientationCollector(this)::emit)
        collectFlowWithLifecycle(viewModel.selectedSound, SoundStateCollector(this)::emit)
    }

    override fun initViews() {
        super.initViews()
        // This registers the fragment for CameraListener callbacks such as onRecordFinished.
        presenter.listener = this
        presenter.owner = this
        binding.slotSecond.textSecond.isSelected = true
        // A null video id is logged as an empty string so the map value is never null.
        logEvent("osv_prerecord", mapOf("video_id" to (videoId ?: "")))
        logEvent("osv_prerecord_timewarp", mapOf("video_id" to (videoId ?: "")))
        showAdOrFallback("banner_record", "native_record", binding.banner, binding.nativeAdView)
    }

    override fun setupListeners() {
        super.setupListeners()
        setNavigationBackListener { findNavController().popBackStack() }
        handleBackPressed { findNavController().popBackStack() }
        binding.slotFirst.iconFirst.setOnClickListener(this)
        binding.slotFirst.itemSecond.setOnClickListener(this)
        binding.slotFirst.textSecond.setOnClickListener(this)
        binding.slotFirst.textFirst.setOnClickListener(this)
        // Clearing goes through the view model, so the selectedSound flow collected above passes
        // the change on to the player.
        binding.slotSecond.itemSecond.setOnClickListener { viewModel.clearSound() }
        binding.header.clRootAd.setOnClickListener(CameraTimeWarpClickListener(this, 0))
        binding.flWatermark.setOnClickListener { CameraRewardAction(this, 2)() }
        binding.imageSecond.setOnClickListener(this)
        binding.ivRotateCamera.setOnClickListener { presenter.rotateCamera() }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CameraTimeWarpBinding {
        return CameraTimeWarpBinding.inflate(inflater, container, false)
    }

    /**
     * The click is dispatched by view id; a registered view whose id matches none of these
     * branches does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnStart -> {
                presenter.startRecording()
            }

            R.id.btnFinish -> {
                presenter.stopRecording()
            }

            R.id.tvHorizontal -> {
                viewModel.updateRecordOrientation(Orientation.HORIZONTAL)
            }

            R.id.tvVertical -> {
                viewModel.updateRecordOrientation(Orientation.VERTICAL)
            }

            else -> {}
        }
    }

    /** The clip goes to its preview, with the watermark reward (watermarkHidden) if it was granted. */
    override fun onRecordFinished(path: String) {
        // If no package id was passed, the clip is labelled QuizPackage.TIME_WARP for the preview.
        val args = PreviewRecordedVideoArgs(path, videoId ?: QuizPackage.TIME_WARP, TrackingScreen.suffix, isRewardGranted = watermarkHidden)
        safeNavigate(R.id.previewRecordedVideo, args.toBundle())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reading value here creates the player if no earlier callback did.
        val mediaPlayer = playerHolder.value.mediaPlayer
        // Any exception from stop or reset is swallowed, so view teardown always finishes.
        try {
            mediaPlayer.stop()
            mediaPlayer.reset()
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        playerHolder.value.mediaPlayer.let {
            if (it.isPlaying) {
                it.pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The preview is attached on every resume rather than once in initViews, so it is restored
        // after each pause.
        presenter.attachPreview(binding.groupCamera) // Attach khi quay lại
        playerHolder.value.also {
            // Only a prepared, idle player is restarted, which pairs with onPause pausing it while
            // it plays.
            if (!it.mediaPlayer.isPlaying && it.isMediaPrepared) {
                it.mediaPlayer.start()
            }
        }
    }
}
