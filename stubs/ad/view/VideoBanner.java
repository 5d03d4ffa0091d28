// Stand-in for the bundled ad SDK, which can't be had here: a video banner made from a VAST creative.
package ad.view;

import media.VideoSource;

public class VideoBanner extends AdMedia {
    public VideoSource videoData;
    public VastCreative creative;
    public int creativeType;
    public Object options;
    public ParsedData adChoices, omData;
    public boolean directLink, openInBrowser;
    public AdMedia companion;
}
