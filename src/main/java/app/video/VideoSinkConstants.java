/*
 * BlurConstants implementation whose class loading sets DEFAULT_MODE to 0 and registers a
 * DispatchTask(2) with TrackingUtils once.
 */
package app.video;

import app.collect.TrackingUtils;
import app.dispatch.DispatchTask;

import lib.media.BlurConstants;

public final class VideoSinkConstants implements BlurConstants {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        TrackingUtils.register(new DispatchTask(2));
    }
}
