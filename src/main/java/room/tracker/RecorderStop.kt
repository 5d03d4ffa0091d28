/*
 * Stops a CameraController's recording in order: the audio encoder, then the video encoder, then
 * the recorder is dropped. Last, it posts a CameraTask of kind 3 to the main thread for the
 * presenter.
 */
package room.tracker

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.camera.CameraController
import app.camera2.CameraTask

/** InvalidationTask.kt's kind 20, the one the app builds: CameraController's stop of the encoders. */
class InvalidationTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // The cast sits outside the try, so a target of any other type throws ClassCastException.
        val controller = target as CameraController
        try {
            if (controller.recorder != null) {
                val recorder = controller.recorder
                val primary = recorder.audioEncoder
                if (primary != null) {
                    // An audio stop failure is logged and ignored, so the video encoder still gets
                    // stopped.
                    try {
                        primary.stop()
                    } catch (e: Exception) {
                        Log.d("TAG", "RuntimeException: stop() is called immediately after start()")
                    }
                }
                recorder.audioEncoder = null
                val secondary = recorder.videoEncoder
                // Unlike audio, a video stop failure is caught only by the outer try, which skips
                // the two clears below.
                if (secondary != null) {
                    secondary.stop()
                }
                recorder.videoEncoder = null
                controller.recorder = null
            }
        } catch (e: Exception) {
            Log.d("TAG", "RuntimeException: stop() is called immediately after start()")
        }
        // Reached whether or not stopping the encoders succeeded.
        val presenter = controller.presenter
        if (presenter != null) {
            // Runs on the main thread and is skipped when the presenter is null.
            Handler(Looper.getMainLooper()).post(CameraTask(presenter, 3))
        }
    }
}
