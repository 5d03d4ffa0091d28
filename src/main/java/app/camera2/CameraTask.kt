/*
 * Runs one action on a CameraPresenter, chosen by the integer kind. Kind 0 shuts down the camera
 * session: it pauses the surface view, restarts the preview, stops the recorder's encoders, hands
 * the renderer off and signals the camera handler, then toggles the session state. Kind 1 releases
 * the camera manager, and kind 2 reattaches the stored container. Any other kind does nothing.
 */
package app.camera2

import android.util.Log
import app.render.RendererTask

/**
 * Task to perform the action selected by [kind] on a [CameraPresenter].
 */
class CameraTask(
    private val owner: CameraPresenter,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val session = owner
                val view = session.surfaceView
                // The view is read into a local once, so the null check and the onPause call use
                // the same reference.
                if (view != null) {
                    view.onPause()
                }
                session.controller?.restartPreview()
                session.controller?.let { cam ->
                    try {
                        // Audio is stopped before video, and each reference is cleared. A failed
                        // audio stop is logged and the video encoder is still stopped.
                        cam.recorder?.let { recorder ->
                            try {
                                recorder.audioEncoder?.stop()
                            } catch (e: Exception) {
                                Log.d("TAG", "RuntimeException: stop() is called immediately after start()")
                            }
                            recorder.audioEncoder = null
                            recorder.videoEncoder?.stop()
                            recorder.videoEncoder = null
                            cam.recorder = null
                        }
                    } catch (e: Exception) {
                        // If the video encoder's stop throws, this catch skips clearing
                        // videoEncoder and recorder, but the renderer and handler steps below
                        // still run.
                        Log.d("TAG", "RuntimeException: stop() is called immediately after start()")
                    }
                    cam.renderer?.let { renderer ->
                        renderer.surfaceView.queueEvent(RendererTask(renderer, 1))
                        // The renderer field is cleared only after the task is queued, and that
                        // task keeps its own reference to the renderer.
                        cam.renderer = null
                    }
                    cam.cameraHandler?.let { handler ->
                        synchronized(handler) {
                            // Message 2 is sent while this code holds the handler's monitor.
                            handler.sendEmptyMessage(2)
                        }
                    }
                }
                val state = session.state
                // Any state other than 1 becomes 1, and 1 becomes 2. For example, 0 gives 1 and 2
                // gives 1.
                session.state = if (state != 1) 1 else 2
            }
            1 -> {
                owner.cameraManager().release()
            }
            2 -> {
                owner.container?.let {
                    owner.attachContainer(it)
                }
            }
            // else (3): moved to app/camera2/RecordStopped.kt
        }
    }
}
