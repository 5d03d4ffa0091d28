// Stand-in for the bundled myTarget SDK's ad base (shrunk name), which can't be had here: its unit
// config, request params and load-once flag.
package base;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdController {
    public final Object adConfig = new config.AdConfig();
    public final Object params;
    public final Object loadCalled = new AtomicBoolean();

    public AdController(int adId, String format) {
        this.params = new ad.view.AdRequestParams(adId, format);
    }

    public abstract void load();
}
