// Stand-in for the bundled ad SDK, which can't be had here: a video file; the source chosen is the first one given.
package media;

import java.util.ArrayList;

import ad.view.MediaSpec;

public class VideoSource extends MediaSpec {
    public VideoSource(String url, int width, int height) {
        super(url);
        this.width = width;
        this.height = height;
    }

    public static VideoSource fromList(String format, ArrayList<VideoSource> sources) {
        return sources.isEmpty() ? null : sources.get(0);
    }
}
