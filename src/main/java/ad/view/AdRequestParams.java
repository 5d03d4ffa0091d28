/*
 * Holds the settings for one ad request: slot position and name, a fixed view width of 360, a page
 * index, enabled and visible flags (both true at first), a params map and a stats collector.
 */
package ad.view;

import java.util.Map;

import app.common.StatsCollector;
import text.Messages;

public final class AdRequestParams {
    public String lastUrl;
    /**
     * Volatile, so a name written on one thread is seen by readers on other threads.
     */
    public volatile String name;
    public final int viewWidth;
    public int position;
    public final Map params;
    public final StatsCollector stats;
    public int pageIndex;
    public boolean isEnabled;
    public boolean isVisible;

    public AdRequestParams(int position, String name) {
        this.stats = new StatsCollector();
        this.params = Messages.createMap();
        this.isEnabled = true;
        this.isVisible = true;
        this.viewWidth = 360;
        this.pageIndex = 0;
        this.position = position;
        this.name = name;
    }

    /**
     * Looks up the lower-cased name, so a key stored with capitals is never found; the value, or
     * null, goes to Messages.consume.
     */
    public final void applyParam(String param) {
        Messages.consume(this.params.get(param.toLowerCase()));
    }
}
