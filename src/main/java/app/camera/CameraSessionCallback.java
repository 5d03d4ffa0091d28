/*
 * Receives the capture session once camera2 has configured it, stores it in the engine, starts a
 * repeating request with continuous video autofocus, and then reapplies the engine's stored
 * exposure. A failed configuration is ignored.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.HandlerThread;

public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    public final CameraEngine engine;

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
    }

    public CameraSessionCallback(CameraEngine camera) {
        this.engine = camera;
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        CameraEngine camera = this.engine;
        // Stored first, so CameraHandler's focus, flash and exposure messages can use the session
        // from this point on.
        camera.captureSession = cameraCaptureSession;
        camera.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        HandlerThread handlerThread = new HandlerThread("CameraPreview");
        handlerThread.start();
        try {
            camera.captureSession.setRepeatingRequest(camera.requestBuilder.build(), null, new Handler(handlerThread.getLooper()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // No capture listener is passed, so this looper is never used after the request is set.
            handlerThread.quitSafely();
        }
        // Runs even when the repeating request failed, because that exception is only printed.
        camera.setExposure(camera.exposure);
    }
}
