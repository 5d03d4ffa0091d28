// Stand-in for the bundled ad SDK, which can't be had here: whether HLS playback is on the class path.
package ad;

public final class PlayerSupport {
    public static final boolean hlsSupported = has("androidx.media3.exoplayer.hls.HlsMediaSource");

    static boolean has(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
