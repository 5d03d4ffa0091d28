/*
 * Holds the settings and shared objects for a camera preview drawn on a GLSurfaceView: the
 * presenter, camera manager, view size, rotation and mirroring, plus a renderer built in the
 * constructor with a callback that leads back to this controller. The constructor fixes most
 * values, with a 1280x720 target and audio, video, flash and exposure support all off. Other code
 * changes the public mutable fields (started, paused, outputPath, zoomLevel, cameraHandler,
 * recorder). restartPreview acts only while started is true: it posts an invalidation task to the
 * calling thread's looper and then clears started.
 */
package app.camera;

import android.hardware.camera2.CameraManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import app.callbacks.RendererCallback;
import app.camera2.CameraPresenter;
import app.encoder.MediaMuxerWrapper;
import room.tracker.InvalidationTask;
import app.render.CameraRenderer;

public final class CameraController {
   public MediaMuxerWrapper recorder;
   public final CameraPresenter presenter;
   public final GLSurfaceView surfaceView;
   public final boolean mirrored;
   public final boolean exposureSupported;
   public boolean started = false;
   public CameraHandler cameraHandler = null;
   public boolean paused = false;
   public String outputPath = "";
   public float zoomLevel = 0.0F;
   public CameraRenderer renderer;
   public final int viewWidth;
   public final int viewHeight;
   public final int targetWidth;
   public final int targetHeight;
   public final int displayRotation;
   public final int orientation;
   public final boolean recordAudio;
   public final boolean recordVideo;
   public final CameraManager cameraManager;
   public final boolean flashOn;
   /**
    * Built during field initialization, before the constructor body assigns renderer, so the
    * tracker must read controller.renderer only when encoder events arrive, not when it is
    * created.
    */
   public final EncoderStateTracker encoderListener = new EncoderStateTracker(this);

   public CameraController(CameraPresenter presenter, GLSurfaceView surfaceView, int viewWidth, int viewHeight, int orientation, CameraManager camera, boolean mirror, int displayRotation) {
      this.presenter = presenter;
      // GLSurfaceView then checks glError after every GL call and throws on the first error it
      // finds.
      surfaceView.setDebugFlags(GLSurfaceView.DEBUG_CHECK_GL_ERROR);
      this.surfaceView = surfaceView;
      this.viewWidth = viewWidth;
      this.viewHeight = viewHeight;
      this.targetWidth = 1280;
      this.targetHeight = 720;
      this.orientation = orientation;
      this.recordAudio = false;
      this.recordVideo = false;
      this.flashOn = false;
      this.cameraManager = camera;
      this.mirrored = mirror;
      this.displayRotation = displayRotation;
      this.exposureSupported = false;
      this.zoomLevel = 0.0F;
      if (this.renderer == null) {
         this.renderer = new CameraRenderer(surfaceView);
      }

      this.renderer.callback = new RendererCallback(this, 16);
   }

   public final void restartPreview() {
      // Clearing started at the end means a second call before the next start posts nothing.
      if (this.started) {
         try {
            // new Handler() binds to the calling thread's Looper, so the task runs later on that
            // thread. If the thread has no looper, the constructor throws, the exception is
            // printed, and started is still cleared.
            Handler cameraHandler = new Handler();
            Runnable r = new InvalidationTask(this, 20);
            cameraHandler.post(r);
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.started = false;
      }

   }
}
