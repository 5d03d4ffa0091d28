package com.otaliastudios.cameraview

import android.graphics.ImageFormat
import android.media.Image
import android.os.Looper
import com.google.mlkit.vision.common.PointF3D
import com.google.mlkit.vision.facemesh.FaceMesh
import com.google.mlkit.vision.facemesh.FaceMeshDetection
import com.google.mlkit.vision.facemesh.FaceMeshPoint
import com.otaliastudios.cameraview.engine.offset.Angles
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.ImageFrameManager
import com.otaliastudios.cameraview.size.Size
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.ExecutorService
import kotlin.math.cos
import kotlin.math.sin

/** What a camera device would hand CameraView (there is none under Robolectric): frames with a face, and the recording. */
object CameraDevice {
    /**
     * A pool of one frame: each frame must be released before the next getFrame, or that call
     * gives null and the !! below throws. Format and size match the image.
     */
    private val frames = ImageFrameManager(1).apply { setUp(ImageFormat.YUV_420_888, Size(640, 480), Angles()) }
    private val image = object : Image() {
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = 640
        override fun getHeight() = 480
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = arrayOf<Plane>()
        override fun close() {}
    }

    /** A camera frame whose face (none when null) leans by `degrees`: the face mesh stand-in finds it there. */
    fun frame(degrees: Float?): Frame {
        // The second point lies 80 from the first at the given angle: 0 degrees puts it at (180,
        // 200), 90 at (100, 280).
        val r = Math.toRadians((degrees ?: 0f).toDouble())
        // Set before the frame is taken, replacing the faces of any earlier call; a null angle
        // leaves no face.
        FaceMeshDetection.faces = if (degrees == null) emptyList() else listOf(FaceMesh(listOf(
            FaceMeshPoint(33, PointF3D.from(100f, 200f, 0f)),
            FaceMeshPoint(263, PointF3D.from(100f + 80f * cos(r).toFloat(), 200f + 80f * sin(r).toFloat(), 0f)))))
        return frames.getFrame(image, 0L)!!
    }

    /** The view's engine hands it a preview frame: its frame processors run on its frame thread. */
    fun CameraView.preview(degrees: Float?) {
        mCameraCallbacks.dispatchFrame(frame(degrees))
        // Read by reflection, as the field is private. Waiting on an empty task lets work queued
        // before it finish, which with one thread covers the frame's processors.
        val executor = CameraView::class.java.getDeclaredField("mFrameProcessingExecutor").apply { isAccessible = true }
        (executor.get(this) as ExecutorService).submit {}.get()
        // Then runs what those processors posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun CameraView.recordingStarts() = mCameraCallbacks.dispatchOnVideoRecordingStart()

    fun CameraView.videoTaken(file: File) = mCameraCallbacks.dispatchOnVideoTaken(VideoResult.Stub().also { it.file = file })
}
