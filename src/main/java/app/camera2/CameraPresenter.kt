package app.camera2

import android.content.Context
import android.hardware.camera2.CameraManager
import android.opengl.GLSurfaceView
import android.view.ViewGroup
import app.camera.CameraController
import app.encoder.AudioEncoder
import app.encoder.MediaMuxerWrapper
import app.encoder.VideoEncoder
import app.util.CameraFacing
import com.melvalia.filter.quiz.choicegames.camera.module.timewarp.Filter
import java.io.File

/**
 * The ordinals matter: HORIZONTAL is 0 and VERTICAL is 1, which is what CameraConfig and the
 * controller expect.
 */
enum class Orientation { HORIZONTAL, VERTICAL }

/** Told when a recording has ended, with the clip's path. */
interface CameraListener {
    fun onRecordFinished(path: String) {}
}

interface CameraOwner

/** The recorder's settings: scan-line orientation 0 (horizontal) or 1 (vertical) and its time-warp filter. */
class CameraConfig {
    var orientation = 0
        private set
    /**
     * Any orientation other than 0 picks the second filter, not only 1.
     */
    val filter get() = if (orientation == 0) Filter.TIME_WARP_1 else Filter.TIME_WARP_2

    fun setOrientation(value: Int) {
        orientation = value
    }
}

/**
 * The time-warp camera: builds the preview and its recorder in a container with the chosen facing and
 * orientation, records to [outputPath] and tells [listener] when a recording has ended.
 */
class CameraPresenter(private val context: Context) {
    var listener: CameraListener? = null
    var owner: CameraOwner? = null
    var container: ViewGroup? = null
    var surfaceView: GLSurfaceView? = null
    var controller: CameraController? = null
    var facing = CameraFacing.BACK
    var state = 0
    var isRecording = false
        private set
    /**
     * Every recording uses this same path in the app's cache directory.
     */
    val outputPath: String = File(context.cacheDir, "temp_video.mp4").path
    private val config = CameraConfig()

    fun config() = config

    fun updateOrientation(orientation: Orientation) = config.setOrientation(orientation.ordinal)

    fun attachPreview(container: ViewGroup) {
        this.container = container
        attachContainer(container)
    }

    /** Replaces the preview and recorder; a recording still running is ended first. */
    fun attachContainer(container: ViewGroup) {
        controller?.restartPreview()
        // The old surface leaves whatever parent holds it before the new one is added, so only one
        // preview stays in the view tree.
        surfaceView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        val view = GLSurfaceView(context)
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        surfaceView = view
        // The controller gets the container's current size, which is 0 by 0 if the container has
        // not been laid out yet.
        controller = CameraController(
            this, view, container.width, container.height, config.orientation,
            context.getSystemService(CameraManager::class.java), facing == CameraFacing.FRONT, 0
        )
    }

    fun rotateCamera() {
        facing = if (facing == CameraFacing.BACK) CameraFacing.FRONT else CameraFacing.BACK
        // With no container attached, the facing still flips and takes effect at the next attach.
        container?.let { attachContainer(it) }
    }

    /** Prepares every encoder before any starts, so the tracks start together. */
    fun startRecording() {
        // Without a controller nothing is recorded and isRecording stays false.
        val camera = controller ?: return
        camera.outputPath = outputPath
        val muxer = MediaMuxerWrapper(outputPath)
        // The encoders are reached below through the muxer's fields, not through these constructor
        // results.
        VideoEncoder(muxer, camera.encoderListener)
        // When no audio encoder is set, the audioEncoder calls below are skipped by the safe call.
        if (camera.recordAudio) AudioEncoder(muxer, camera.encoderListener)
        muxer.videoEncoder?.prepare()
        muxer.audioEncoder?.prepare()
        muxer.videoEncoder?.startRecording()
        muxer.audioEncoder?.startRecording()
        // The recorder and the started flag are set only after both encoders have started.
        camera.recorder = muxer
        camera.started = true
        isRecording = true
    }

    /** The controller stops the encoders, then calls [onRecordStopped] on the main thread. */
    fun stopRecording() {
        controller?.restartPreview()
    }

    fun onRecordStopped() {
        isRecording = false
        // The listener gets the same path for every recording.
        listener?.onRecordFinished(outputPath)
    }
}
