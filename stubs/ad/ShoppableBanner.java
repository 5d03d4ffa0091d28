// Stand-in for the bundled ad SDK, which can't be had here: the shoppable part of a video.
package ad;

public class ShoppableBanner extends AdRequestBuilder {
    public float interactionTimeout;
}
