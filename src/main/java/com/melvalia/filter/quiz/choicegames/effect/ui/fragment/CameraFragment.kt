/*
 * Runs a camera screen that records a quiz-filter video. It loads a quiz package into the parent's
 * HomeViewModel and shows the matching filter overlay. The record button starts or stops a video
 * snapshot. The view model's package, filter, sound and record-state flows are observed into
 * filterView and the sound label. Frames and camera events go to QuizFrameProcessor and
 * RecordCameraListener, each built with this fragment as FrameHost. The record state is set to
 * IdleState when the view is built and again when it is torn down, and onDestroyView unhooks the
 * camera and player before calling super.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.ext.navigateTo
import app.face.FaceEffectManager
import app.face.RotationTracker
import app.quiz.listeners.CameraClickListener
import app.quiz.listeners.CameraActionRunnable
import app.quiz.listeners.CameraLazyInit
import app.quiz.listeners.CameraRewardAction
import app.support.logEvent
import audio.AudioPlayer
import base.BaseBindingFragment
import camera.CameraFragmentArgs
import camera.FrameHost
import camera.QuizFrameProcessor
import camera.RecordCameraListener
import camera.SelectQuizArgs
import camera.SoundArgs
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage
import com.melvalia.filter.quiz.choicegames.effect.MainApplication
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.Sound
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeTrending
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.AudioCodec
import com.otaliastudios.cameraview.controls.Mode
import config.ConfigReader
import app.ui.CameraScreenBinding
import dialog.LoadingDialog
import dialog.SoundDialog
import ext.handleBackPress
import ext.handleToolbarBack
import ext.navigateBack
import ext.observe
import ext.safeNavigate
import ext.setupBannerAndNativeAds
import ext.showDialog
import filter.BaseFilterView
import java.io.File
import java.util.concurrent.Executors
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.IdleState
import tracking.RecordTimeRange
import tracking.TrackingScreen
import utils.TimeFormatter
import utils.listenFragmentResult
import viewmodel.HomeViewModel

class CameraFragment : BaseBindingFragment<CameraScreenBinding>(), View.OnClickListener, FrameHost {
    /**
     * Written only through setWatermarkHidden, which also shows or hides the bottom watermark
     * view, so the flag and the view stay in step.
     */
    var watermarkHidden = false
        private set
    // The graph's (its host's) view model, which the sound selector hands its choice back through.
    val homeViewModel: HomeViewModel by viewModel(ownerProducer = { requireParentFragment() })
    /**
     * Built on first access; its single thread runs submitted tasks one at a time in submission
     * order.
     */
    val frameExecutor by lazy {
        Executors.newSingleThreadExecutor()
    }
    val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }
    /**
     * Holds the navArgs Lazy itself rather than delegating to it, so readers must go through
     * args.value to get the arguments.
     */
    val args = navArgs<CameraFragmentArgs>()
    val audioPlayer by lazy {
        // Built on first read, even when that read comes from onPause or onDestroyView before any
        // sound has played.
        CameraLazyInit(this, 0)() as AudioPlayer
    }
    val videoId by lazy {
        // Used as the fallback package id in initData and as video_id in every analytics event
        // here.
        CameraLazyInit(this, 2)() as String
    }
    var quizPackage: QuizPackage? = null
    override var filterView: BaseFilterView? = null
    /**
     * Kept as a Lazy object, so the manager is built only when its value is first read.
     */
    override val lazyFaceEffectManager = lazy { CameraLazyInit(this, 3)() as FaceEffectManager }
    override val lazyTracker = lazy { RotationTracker() }
    /**
     * Read from the camera on every access, so it follows toggleFacing without being stored.
     */
    override val facing get() = binding.camera.facing

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CameraScreenBinding {
        return CameraScreenBinding.inflate(inflater, container, false)
    }

    override fun getRootView(): View = binding.imageSecond

    override fun initData() {
        super.initData()
        // Hidden when hasWatermark() is true or the config flag is off; for example, flag on and
        // hasWatermark() false leaves the watermark shown.
        setWatermarkHidden(hasWatermark() || !ConfigReader(12).getBoolean("config_enable_watermark"))
        // quizPackage is a field, so it can still hold a package loaded for an earlier view and
        // that package is reloaded; both branches fall back to videoId.
        if (quizPackage != null) {
            homeViewModel.loadQuizPackage(quizPackage?.id ?: videoId)
        } else {
            homeViewModel.loadQuizPackage(videoId)
        }
        // A result carrying quizPackageId reloads that package, and a result without the key is
        // ignored.
        listenFragmentResult(
            "camera_request_select_quiz"
        ) { _, response ->
            response.getString("quizPackageId")?.let { homeViewModel.loadQuizPackage(it) }
        }
        // Recording starts from idle each time the view is built, so a state left over from a
        // previous view does not reach filterView.
        homeViewModel.setRecordState(IdleState)
        binding.camera.apply {
            // Ties the camera to the view's lifecycle, so it opens and closes with the view rather
            // than with the fragment.
            setLifecycleOwner(viewLifecycleOwner)
        }
        binding.frameAd.tvLoadAd.isSelected = true

        // The same flag picks exactly one sound entry: frameAd when the flag is off, flAddMusic
        // when it is on. Both entries open onSoundClicked.
        binding.frameAd.root.visibility =
            if (ConfigReader(12).getBoolean("enable_new_sound_position")) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.flAddMusic.visibility = if (!ConfigReader(12).getBoolean("enable_new_sound_position")) {
            View.GONE
        } else {
            View.VISIBLE
        }
        logEvent(
            "osv_prerecord",
            mapOf(
                "video_id" to videoId
            )
        )

        // The event is also sent with the suffix of the screen the camera was opened from
        logEvent("osv_prerecord" + TrackingScreen.suffix, mapOf(
            "video_id" to videoId
        ))
        setupBannerAndNativeAds(
            "banner_record",
            "native_record",
            binding.banner,
            binding.nativeAdView
        )
    }

    override fun setupListeners() {
        super.setupListeners()
        binding.linearLayoutMain.sound.setOnClickListener(this)
        binding.linearLayoutMain.soundFirst.setOnClickListener(this)
        binding.linearLayoutMain.imgSound.setOnClickListener(this)
        binding.frameAd.ivClose.setOnClickListener(this)
        binding.frameAd.clRootAd.setOnClickListener {
            onSoundClicked()
        }
        binding.flAddMusic.setOnClickListener {
            onSoundClicked()
        }
        binding.imageFirst.setOnClickListener {
            // Clearing the selection also empties the sound label through the selectedSound
            // observer.
            homeViewModel.selectSound(null)
        }
        // System back and toolbar back are routed through CameraActionRunnable with the selectors
        // 0 and 1.
        handleBackPress(CameraActionRunnable(this, 0))
        handleToolbarBack(CameraActionRunnable(this, 1))
        // Both hooks receive this fragment as FrameHost, and onDestroyView removes them again.
        binding.camera.addFrameProcessor(QuizFrameProcessor(this))
        binding.camera.addCameraListener(RecordCameraListener(this))
        binding.linearLayoutMain.flWatermarkBottom.setOnClickListener { CameraRewardAction(this, 0)() }
        binding.thirdImage.setOnClickListener(CameraClickListener(this, 2))
    }

    override fun observeData() {
        observe(homeViewModel.quizPackageState) { state ->
            quizPackage = state
            state?.let { showFilter(it.type) }
        }
        observe(homeViewModel.filterState) { state ->
            filterView?.update(state)
        }
        observe(homeViewModel.selectedSound) { sound ->
            binding.frameAd.tvLoadAd.text = sound?.name.orEmpty()
        }
        observe(homeViewModel.recordState) { state ->
            filterView?.onRecordStateChanged(state)
        }
    }

    /** Shows the filter view of the package's type, the one the head tilt and the record state go to. */
    private fun showFilter(type: String) {
        // Matches on resName, and any other type falls to quizFilterView; for example, a type
        // equal to LOGO's resName shows logoFilterView and hides the other five overlays.
        val shown: BaseFilterView = when (type) {
            TypeTrending.SPELLING.resName -> binding.spellingFilterView
            TypeTrending.EMOJI.resName -> binding.emojiFilterView
            TypeTrending.LOGO.resName -> binding.logoFilterView
            TypeTrending.BATTLE.resName -> binding.battleFilterView
            TypeTrending.COLORING.resName -> binding.coloringChallengeFilter
            else -> binding.quizFilterView
        }
        // Compares by identity, so exactly one of the six views is left visible.
        with(binding) { listOf(quizFilterView, spellingFilterView, emojiFilterView, logoFilterView, battleFilterView, coloringChallengeFilter) }
            .forEach { it.visibility = if (it === shown) View.VISIBLE else View.GONE }
        filterView = shown
    }

    // A graph action run with its own options: nav_home_screen pops back to the one home.
    fun navAction(id: Int) = navigateTo(id)

    fun setWatermarkHidden(hidden: Boolean) {
        watermarkHidden = hidden
        binding.linearLayoutMain.flWatermarkBottom.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    fun onSoundClicked() {
        logEvent("click_sound", null)

        // The trending-only event is sent only while no video is being recorded.
        if (TrackingScreen.suffix == "_trending") {
            if (!binding.camera.isTakingVideo) {
                logEvent("click_sound_prerecord_trending", null)
            }
        }

        val now: Sound? = homeViewModel.selectedSound.value
        // -1 stands for "no sound selected" and is passed on either as key_sound_id or inside
        // SoundArgs.
        val soundId = now?.id ?: -1
        // The config flag chooses between showing a dialog and navigating to a destination.
        if (ConfigReader(12).getBoolean("config_enable_dialog_sound")) {
            val dialog = SoundDialog()
            val bundle = Bundle().apply {
                putInt("key_sound_id", soundId)
            }
            dialog.arguments = bundle
            showDialog(dialog)
        } else {
            val directions = SoundArgs(soundId, videoId)
            safeNavigate(directions.actionId, directions.arguments)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_take_photo -> {
                // The button toggles recording: while a video is running it logs, stops and
                // returns, and otherwise it configures the camera and starts a snapshot.
                if (binding.camera.isTakingVideo) {
                    // Falls back to 0 when no filterView is attached.
                    val score = filterView?.onAnswerDone ?: 0
                    // Bucket of the elapsed recording time, in seconds
                    val key =
                        RecordTimeRange.find(TimeFormatter.elapsedMillis / 1000)?.label
                            ?: "No value"
                    // elapsedMillis is divided as integers, so 12,900 ms is looked up as 12 s; a
                    // value with no range is reported as No value.
                    logEvent("click_pause_playing", mapOf(
                        "video_id" to videoId,
                        "answer_done" to score.toString(),
                        "time_record" to key
                    ))
                    if (TrackingScreen.suffix == "_trending") {
                        logEvent("click_pause_playing" + TrackingScreen.suffix, mapOf(
                            "video_id" to videoId,
                            "answer_done" to score.toString(),
                            "time_record" to key
                        ))
                    }
                    binding.camera.stopVideo()
                    return
                }
                logEvent("click_play_detailed", mapOf(
                    "video_id" to videoId
                ))
                // Home sends a fixed event name without video_id, and every other screen sends the
                // suffixed name with it.
                if (TrackingScreen.suffix == "_home") {
                    logEvent("click_play_prerecord_home", null)
                } else {
                    logEvent("click_play_detailed" + TrackingScreen.suffix, mapOf(
                        "video_id" to videoId
                    ))
                }
                // Video mode, device orientation off, audio on and AAC at 320000 bps are set again
                // before each snapshot.
                binding.camera.apply {
                    mode = Mode.VIDEO
                    useDeviceOrientation = false
                    audio = Audio.ON
                    audioBitRate = 320000
                    audioCodec = AudioCodec.AAC
                }
                val context = MainApplication.instance
                // instance is asserted non-null, and the same temp_video.mp4 path in the cache dir
                // is used for every recording.
                val cacheDir = context!!.cacheDir
                val videoFile = File(cacheDir, "temp_video.mp4")
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // Exceptions are only printed, so the click ends without any further handling.
                try {
                    binding.camera.takeVideoSnapshot(videoFile)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.img_change_camera -> {
                logEvent("click_swipe_camera", null)
                binding.camera.toggleFacing()
            }

            R.id.settings -> {
                logEvent("click_choose_ochallenge", null)
                // Logs the click but does nothing more until a package has been loaded.
                val quizPack = quizPackage ?: return
                val directions = SelectQuizArgs(quizPack.type)
                safeNavigate(directions.actionId, directions.arguments)
            }

            R.id.ivClose -> {
                homeViewModel.selectSound(null)
            }
        }
    }

    override fun onDestroyView() {
        // TimeFormatter is shared state, so its elapsed time and timer are reset here and the next
        // view starts from zero.
        TimeFormatter.elapsedMillis = 0L
        TimeFormatter.timer?.cancel()
        TimeFormatter.timer = null
        filterView?.release()
        // MediaPlayer throws when stop or reset is called in a state that does not allow it, so
        // errors are swallowed here.
        audioPlayer.mediaPlayer.apply {
            try {
                stop()
                reset()
            } catch (e: Exception) {
            }
        }
        // _binding is read with safe calls, and this runs before super.onDestroyView.
        _binding?.camera?.clearCameraListeners()
        _binding?.camera?.clearFrameProcessors()
        // Clearing the sound and returning to IdleState leaves the shared view model clean for the
        // next camera view.
        homeViewModel.clearSound()
        homeViewModel.setRecordState(IdleState)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The same stop and reset as in onDestroyView, run each time the fragment pauses.
        audioPlayer.mediaPlayer.apply {
            try {
                stop()
                reset()
            } catch (e: Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        audioPlayer.apply {
            // Starts playback only if the player reports ready and is not already playing.
            if (!mediaPlayer.isPlaying && isReady) {
                mediaPlayer.start()
            }
        }
    }

    companion object {
        @JvmField
        val INITIAL_STATE: Int = 0
        /**
         * Returns INITIAL_STATE on each read, so both always hold the same value, 0.
         */
        val unsetValue get() = INITIAL_STATE

        @JvmStatic
        fun onBackClicked(fragment: CameraFragment) {
            if (fragment.binding.camera.isTakingVideo) {
                fragment.logEvent("click_back_playing", null)
                if (TrackingScreen.suffix == "_trending") {
                    fragment.logEvent("click_back_playing_trend", null)
                }
            } else {
                fragment.logEvent("click_back_prerecord", null)
                fragment.logEvent("click_back_prerecord" + TrackingScreen.suffix, null)
            }
            fragment.navigateBack()
        }
    }
}
