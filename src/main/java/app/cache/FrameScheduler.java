/*
 * Runs a Runnable once, on the next frame of the calling thread's Choreographer.
 */
package app.cache;

import android.view.Choreographer;

public abstract class FrameScheduler {

    public static final void postFrame(Runnable frameCallback) {
        Choreographer.getInstance().postFrameCallback(new FrameCallbackAdapter(frameCallback));
    }
}
