// Stand-in for the bundled ad SDK, which can't be had here: parsed fullscreen result.
package ad.view;

import mediation.MediationResult;

public class BannerResult extends ParseResult {
    public AdMedia banner;
    public MediationResult mediationResult;
}
