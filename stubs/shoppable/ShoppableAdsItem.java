// Stand-in for the bundled ad SDK, which can't be had here: one item of shoppable ads data.
package shoppable;

import config.SharedConfig;

public class ShoppableAdsItem {
    public String url, id, picture, text, price, oldPrice, deeplink, deeplinkFallbackUrl;
    public SharedConfig sharedConfig;
}
