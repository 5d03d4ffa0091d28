// Stand-in for the bundled ad SDK, which can't be had here: a video creative.
package ad.view;

import java.util.ArrayList;

import ad.ShoppableBanner;

import media.AnimationSpec;
import media.VideoSource;

public class VastCreative extends AdMedia {
    public float duration;
    public String closeActionText, replayActionText, closeDelayActionText, adSource;
    public boolean automute, showPlayerControls, autoplay, hasCtaButton, allowClose, hasPause, allowReplay;
    public final ArrayList mediaFiles = new ArrayList();
    public AnimationSpec preview;
    public VideoSource videoSource;
    public ParsedData omData;
    public ShoppableBanner shoppableBanner;
    public Object options;

    public VideoSource getVideoData() {
        return videoSource;
    }
}
