// Stand-in for the bundled ad SDK, which can't be had here: settings of one ad request; a null flag or a negative number means unset.
package ad.view;

import java.util.ArrayList;

import config.SharedConfig;

public class AdConfig2 {
    public final String url, payload;
    public String adId, defaultAdId, adSource, advertisingLabel;
    public int id, redirectCount, style = -1, clickArea = -1, doOnEmptyResponseFromId;
    public ArrayList impressionStats, mediaFiles;
    public final ArrayList children = new ArrayList(), serviceStats = new ArrayList();
    public ParsedData omData, adChoices;
    public Object adChoicesContext;
    public final SharedConfig stats = SharedConfig.getInstance();
    public Boolean allowClose, hasPause, allowSeek, allowSkip, allowTrackChange, directLink, openInBrowser, allowReplay,
            allowBackButton, automute, autoplay, logErrors;
    public float allowCloseDelay = -1f, point = -1f, pointP = -1f;
    public boolean doAfter, isMidrollPoint;

    public AdConfig2(String url, String payload) {
        this.url = url;
        this.payload = payload;
    }
}
