/*
 * Hands a video encoder to a camera renderer under the renderer's lock. A non-null encoder first
 * gets the calling thread's current EGL context and the renderer's texture id; null clears the
 * renderer's encoder.
 */
package app.task

import android.opengl.EGL14
import app.encoder.VideoEncoder
import app.render.CameraRenderer

/** TaskRunnable.kt's kind 19, the one the app builds: EncoderStateTracker's encoder hand-over. */
class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) :
    Runnable {

    override fun run() = synchronized(target as CameraRenderer) {
        val encoder = payload as VideoEncoder?
        if (encoder != null) {
            encoder.setEglContext(EGL14.eglGetCurrentContext(), (target as CameraRenderer).textureId)
        }
        (target as CameraRenderer).videoEncoder = payload as VideoEncoder?
    }
}
