/*
 * Video stat that adds current and maximum progress and a finished flag.
 */
package ad.view;

public final class VideoProgressState extends VideoStatBase {
    public boolean isFinished;
    public float progress;
    public float maxProgress;

    public VideoProgressState(String key, String url, int threshold, int totalDuration) {
        super(key, url, threshold, totalDuration);
    }
}
