/*
 * Abstract holder of a frame sink's format, graph, executor and current output surface with its
 * size. Subclasses define onFrameReleased.
 */
package app.video;

import android.util.Pair;

import java.util.concurrent.Executor;

public abstract class FrameSinkBase {
    public androidx.media3.common.b_2 format;
    public boolean outputPending;
    public RendererState graph;
    public Pair surfaceAndSize;
    public Executor executor;

    public abstract void onFrameReleased(long frameTime, long releaseTime);
}
