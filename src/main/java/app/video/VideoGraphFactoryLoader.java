package app.video;

import lib.media.BannerResult;
import lib.media.BlurConstants;

public final class VideoGraphFactoryLoader {
    public final BlurConstants listener;

    /**
     * The stored listener is passed to the factory's constructor when it is created.
     */
    public VideoGraphFactoryLoader(VideoSinkConstants listener) {
        this.listener = listener;
    }

    public void start() throws BannerResult {
        // The factory lives in an optional module, so it is looked up reflectively.
        try {
            Object factory = Class.forName("androidx.media3.effect.PreviewingSingleInputVideoGraph$Factory").getConstructor(new Class[]{BlurConstants.class}).newInstance(new Object[]{this.listener});
            factory.getClass().getMethod("start").invoke(factory);
        } catch (Exception e) {
            // invoke wraps what start() throws, so that is taken from the cause.
            if (e instanceof java.lang.reflect.InvocationTargetException && e.getCause() instanceof Exception) {
                e = (Exception) e.getCause();
            }
            int i = BannerResult.DEFAULT_CODE;
            // A BannerResult passes through unchanged. Any other exception is wrapped in a new
            // BannerResult.
            throw e instanceof BannerResult ? (BannerResult) e : new BannerResult(e);
        }
    }
}
