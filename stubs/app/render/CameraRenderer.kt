// Stands in for the time-warp recorder's GL preview renderer (camera texture through the scan-line
// shader to the screen and the video encoder's surface). It needs a GL thread and draws nothing here.
package app.render

import android.opengl.GLSurfaceView
import android.util.Size
import app.callbacks.RendererCallback
import app.encoder.VideoEncoder

class CameraRenderer(@JvmField val surfaceView: GLSurfaceView) {
    @JvmField var callback: RendererCallback? = null
    @JvmField var rotation = 0
    @JvmField var aspectRatio = 1f
    @JvmField var previewSize = Size(1280, 720)
    @JvmField val transformMatrix = FloatArray(16)
    @JvmField var videoEncoder: VideoEncoder? = null
    @JvmField var textureId = 0
}

// The renderer's steps queued on the GL thread (kind 1 releases its GL objects).
class RendererTask(val renderer: CameraRenderer, val kind: Int) : Runnable {
    override fun run() {}
}
