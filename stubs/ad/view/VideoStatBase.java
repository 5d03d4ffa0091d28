// Stand-in for the bundled ad SDK, which can't be had here: a video stat.
package ad.view;

public class VideoStatBase {
    public final String key, url;
    public final int threshold, totalDuration;

    public VideoStatBase(String key, String url, int threshold, int totalDuration) {
        this.key = key;
        this.url = url;
        this.threshold = threshold;
        this.totalDuration = totalDuration;
    }
}
