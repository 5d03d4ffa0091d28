// Stand-in for the bundled ad SDK, which can't be had here: parsed standard-banner result.
package ad.view;

import mediation.MediationResult;

public class BannerData extends ParseResult {
    public StandardBanner banner;
    public boolean hasAdditionalAds;
    public MediationResult mediationResult;
}
