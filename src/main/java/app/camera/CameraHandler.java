/*
 * Runs camera2 work on whichever thread owns this handler's looper, picking the work by
 * message.what: 1 opens a camera, 2 stops it and ends the looper, 3 starts autofocus on a region,
 * 4 toggles the torch, 5 returns to continuous video focus, and 7 applies exposureValue. Every
 * case shares the CameraEngine in engine, which other code must set first. Case 2 sets engine to
 * null, so after it codes 1 to 5 and 7 do nothing. Codes 3, 4, 5 and 7 use requestBuilder and
 * captureSession, which exist only after the camera has opened and its session has been
 * configured.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Range;

import app.util.CameraFacing;

import java.util.Arrays;

public final class CameraHandler extends Handler {
    public CameraEngine engine = null;
    /**
     * Read only by what 7, which truncates it to int before passing it to setExposure.
     */
    public float exposureValue;

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            CameraEngine camera = this.engine;
            if (camera != null) {
                // arg1 and arg2 carry the requested preview width and height; a negative value in
                // either one means no size was requested.
                int width = message.arg1;
                int height = message.arg2;
                Log.v("CameraThread", "startPreview: width " + width + " height " + height);
                if (camera.cameraManager != null) {
                    try {
                        // maxExposureCompensation is overwritten for every camera visited before a
                        // match, so it ends up holding the matching camera's upper bound, or an
                        // earlier camera's bound if the match reports no range.
                        for (String cameraId : camera.cameraManager.getCameraIdList()) {
                            CameraCharacteristics cameraCharacteristics = camera.cameraManager.getCameraCharacteristics(cameraId);
                            Range range = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
                            if (range != null) {
                                camera.maxExposureCompensation = (Integer) range.getUpper();
                            }
                            // Only the first camera whose LENS_FACING equals
                            // CameraFacing.toLensFacing(engine.facing) is opened, and the loop
                            // returns right after.
                            if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING).intValue() == CameraFacing.toLensFacing(camera.facing)) {
                                camera.activeArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                                camera.flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE).booleanValue();
                                StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                                CameraStateCallback stateCallback = camera.stateCallback;
                                // With no size requested, the first SurfaceTexture size in the
                                // stream map is used; otherwise chooseOptimalSize picks from all
                                // listed sizes for the requested width and height.
                                if (width < 0 || height < 0) {
                                    camera.previewSize = streamConfigurationMap.getOutputSizes(SurfaceTexture.class)[0];
                                    Log.v("CameraThread", "cameraSize =" + camera.previewSize);
                                    // Each open starts a new HandlerThread so that stateCallback
                                    // runs off this thread; that thread is not stopped here.
                                    HandlerThread handlerThread = new HandlerThread("OpenCamera");
                                    handlerThread.start();
                                    camera.cameraManager.openCamera(cameraId, stateCallback, new Handler(handlerThread.getLooper()));
                                    return;
                                }
                                camera.previewSize = CameraEngine.chooseOptimalSize(width, height, Arrays.asList(streamConfigurationMap.getOutputSizes(SurfaceTexture.class)));
                                Log.v("CameraThread", "i >= 0 && i2 >= 0 cameraSize =" + camera.previewSize);
                                HandlerThread handlerThread2 = new HandlerThread("OpenCamera");
                                handlerThread2.start();
                                camera.cameraManager.openCamera(cameraId, stateCallback, new Handler(handlerThread2.getLooper()));
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (what == 2) {
            CameraEngine camera2 = this.engine;
            if (camera2 != null) {
                Log.v("CameraThread", "stopPreview:");
                // The torch is switched off in the repeating request before the device closes, so
                // flashOn reads false afterward.
                camera2.flashOn = false;
                if (camera2.requestBuilder != null) {
                    camera2.requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                    try {
                        camera2.captureSession.setRepeatingRequest(camera2.requestBuilder.build(), null, null);
                        camera2.cameraDevice.close();
                        Log.v("CameraThread", "stopPreview: cameraDevice.close()");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Wakes every thread waiting on this handler's monitor, whether or not engine was set.
            synchronized (this) {
                notifyAll();
            }
            try {
                // Quits the looper of the thread running this message, so no later message is
                // handled. The engine callback and codes 1 to 5 are then removed from the queue.
                Looper.myLooper().quit();
                removeCallbacks(this.engine);
                removeMessages(1);
                removeMessages(2);
                removeMessages(3);
                removeMessages(4);
                removeMessages(5);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.engine = null;
        } else if (what == 3) {
            CameraEngine camera3 = this.engine;
            if (camera3 != null) {
                // Sets one 800 by 800 autofocus region with weight 999; each corner coordinate is
                // clamped to at least 0.
                camera3.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{new MeteringRectangle(Math.max(((int) ((0.0f / 0.0f) * ((float) camera3.activeArraySize.width()))) - 400, 0), Math.max(((int) ((0.0f / 0.0f) * ((float) camera3.activeArraySize.height()))) - 400, 0), 800, 800, 999)});
                try {
                    // The region is sent on its own first. Then auto mode and the AF start trigger
                    // are added and sent again, and the second send still runs if the first one
                    // fails.
                    camera3.captureSession.setRepeatingRequest(camera3.requestBuilder.build(), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                camera3.requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                camera3.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
                // TRIGGER_START stays in requestBuilder, so every later request built from it (for
                // example by what 4) carries it until what 5 replaces it with CANCEL.
                camera3.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                try {
                    camera3.captureSession.setRepeatingRequest(camera3.requestBuilder.build(), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (what == 4) {
            CameraEngine camera4 = this.engine;
            // When the chosen camera reports no flash unit, the toggle is ignored. flashOn is
            // flipped before the request is sent, so it changes even if sending fails.
            if (camera4 != null && camera4.flashAvailable) {
                try {
                    if (camera4.flashOn) {
                        camera4.flashOn = false;
                        camera4.requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                    } else {
                        camera4.flashOn = true;
                        camera4.requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
                    }
                    camera4.captureSession.setRepeatingRequest(camera4.requestBuilder.build(), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (what == 5) {
            CameraEngine camera5 = this.engine;
            if (camera5 != null) {
                try {
                    // Cancels any trigger started by what 3 and returns to the same continuous
                    // video focus mode that was set when the session was configured.
                    camera5.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                    camera5.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                    camera5.captureSession.setRepeatingRequest(camera5.requestBuilder.build(), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (what != 7) {
            throw new RuntimeException("unknown message:what=" + message.what);
        } else if (this.engine != null) {
            // The cast drops any fraction: 2.7 becomes 2, and -1.5 becomes -1.
            this.engine.setExposure((int) this.exposureValue);
        }
    }
}
