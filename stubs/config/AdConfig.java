// Stand-in for the bundled myTarget SDK's ad-unit config (shrunk name): it makes each request's data.
package config;

import ad.view.AdRequestData;

public class AdConfig {
    public AdRequestData createRequestData() {
        return new AdRequestData();
    }
}
