package camera

import app.quiz.listeners.PreviewRecordedVideoArgs
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.VideoResult
import ext.safeNavigate
import tracking.IdleState
import tracking.RecordingState
import tracking.TrackingScreen
import utils.TimeFormatter

/** The camera's recording: its start opens the round, the clock and the chosen sound, the taken video ends them and goes to its preview, with the watermark reward if it was granted. */
class RecordCameraListener(private val fragment: CameraFragment) : CameraListener() {
    override fun onVideoRecordingStart() {
        // The clock starts with the recording and stops when the video is taken.
        TimeFormatter.start()
        fragment.homeViewModel.setRecordState(RecordingState)
        // With no sound selected, recording goes on silently.
        fragment.homeViewModel.selectedSound.value?.let { fragment.audioPlayer.play(it.url) }
    }

    override fun onVideoTaken(result: VideoResult) {
        // The timer may be null; then there is nothing to cancel.
        TimeFormatter.timer?.cancel()
        fragment.homeViewModel.setRecordState(IdleState)
        // prepared is cleared together with the reset, so the next recording prepares the player
        // again.
        fragment.audioPlayer.run { prepared = false; mediaPlayer.reset() }
        // Uses the package id when there is a package, else videoId. The watermark flag goes along
        // as the reward state.
        val args = PreviewRecordedVideoArgs(result.file.path, fragment.quizPackage?.id ?: fragment.videoId, TrackingScreen.suffix, isRewardGranted = fragment.watermarkHidden)
        // Navigates through safeNavigate with the args bundle.
        fragment.safeNavigate(R.id.previewRecordedVideo, args.toBundle())
    }
}
