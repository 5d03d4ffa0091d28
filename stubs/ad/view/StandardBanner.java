// Stand-in for the bundled ad SDK, which can't be had here: standard (html) banner.
package ad.view;

public class StandardBanner extends AdMedia {
    public String type, mraidJs, source, sourceEncoding;
    public int timeout;
}
