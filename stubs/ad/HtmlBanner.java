// Stand-in for the bundled ad SDK, which can't be had here: html banner.
package ad;

public class HtmlBanner extends ad.view.AdMedia {
    public Object mediaPlayerConfig;
    public boolean forceWebMediaPlayback;
    public String html;
    public float timeToReward;
}
