// Stand in for the time-warp recorder's camera thread and its CameraDevice state callback, which
// open the camera device; no camera opens here.
package app.camera

import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.util.Size
import app.util.CameraFacing

class CameraEngine : Runnable {
    @JvmField var cameraManager: CameraManager? = null
    @JvmField var maxExposureCompensation = 0
    @JvmField var facing = CameraFacing.BACK
    @JvmField var activeArraySize: Rect? = null
    @JvmField var flashAvailable = false
    @JvmField var stateCallback: CameraStateCallback? = null
    @JvmField var previewSize: Size? = null
    @JvmField var requestBuilder: CaptureRequest.Builder? = null
    @JvmField var captureSession: CameraCaptureSession? = null
    @JvmField var cameraDevice: CameraDevice? = null
    @JvmField var flashOn = false
    @JvmField var exposure = 0

    fun setExposure(value: Int) { exposure = value }

    override fun run() {}

    companion object {
        @JvmStatic
        fun chooseOptimalSize(width: Int, height: Int, sizes: List<Size>): Size =
            sizes.minWith(PreviewSizeComparator(width, height) as Comparator<Size>)
    }
}

class CameraStateCallback : CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) {}
    override fun onDisconnected(camera: CameraDevice) {}
    override fun onError(camera: CameraDevice, error: Int) {}
}
