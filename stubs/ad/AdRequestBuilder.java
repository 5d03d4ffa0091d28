// Stand-in for the bundled ad SDK, which can't be had here: a tagged ad part (base of ShoppableBanner).
package ad;

public class AdRequestBuilder extends AdBase {
    public String tag;
}
