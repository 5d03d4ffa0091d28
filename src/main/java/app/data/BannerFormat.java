/*
 * Defines the banner ad format: type code 16, a fixed auction load path and isAuction set to true.
 */
package app.data;

public final class BannerFormat extends AdFormat {
    public static final BannerFormat BANNER = new BannerFormat(16, "Banner", "/auction/sdk/banner", "/banner/show", true);

    public BannerFormat(int type, String name, String loadPath, String showPath, boolean isAuction) {
        super(type, name, loadPath, showPath, isAuction);
    }
}
