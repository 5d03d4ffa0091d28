/*
 * Records whether the audio and video encoders are stopped. For video, it also queues a renderer
 * task on the GL thread: onPrepared passes the VideoEncoder, and onStopped passes null in the same
 * kind of task. The stopped flags change before anything is queued, and they change even when the
 * controller has no renderer. Nothing here reads or writes audioEnabled or videoEnabled.
 */
package app.camera;

import android.util.Log;

import app.encoder.AudioEncoder;
import app.encoder.MediaEncoder;
import app.encoder.VideoEncoder;
import app.render.CameraRenderer;
import app.task.TaskRunnable;

public final class EncoderStateTracker {
    public boolean audioEnabled;
    public boolean audioStopped;
    public boolean videoEnabled;
    public boolean videoStopped;
    public final CameraController controller;

    public EncoderStateTracker(CameraController controller) {
        this.controller = controller;
    }

    public final void onPrepared(MediaEncoder encoder) {
        Log.v("TAG", "onPrepared:encoder=" + encoder);
        if (encoder instanceof VideoEncoder) {
            videoStopped = false;
            // Read at event time, so a renderer assigned after this tracker was built is still
            // used.
            CameraRenderer renderer2 = controller.renderer;
            if (renderer2 != null) {
                VideoEncoder videoEncoder = (VideoEncoder) encoder;
                TaskRunnable task = new TaskRunnable(19, renderer2, videoEncoder);
                // queueEvent runs the task on the surface view's GL rendering thread rather than
                // the caller's thread.
                renderer2.surfaceView.queueEvent(task);
            }
        }
        if (encoder instanceof AudioEncoder) {
            audioStopped = false;
        }
    }

    public final void onStopped(MediaEncoder encoder) {
        Log.v("TAG", "onStopped:encoder=" + encoder);
        if (encoder instanceof VideoEncoder) {
            videoStopped = true;
            CameraRenderer renderer2 = controller.renderer;
            if (renderer2 != null) {
                // Same task code as in onPrepared, but with a null encoder.
                TaskRunnable task = new TaskRunnable(19, renderer2, null);
                renderer2.surfaceView.queueEvent(task);
            }
        }
        if (encoder instanceof AudioEncoder) {
            audioStopped = true;
        }
    }

}
