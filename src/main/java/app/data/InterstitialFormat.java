/*
 * Defines the interstitial ad format as type 24 with isAuction false; its load path carries a %s
 * format slot.
 */
package app.data;

public final class InterstitialFormat extends AdFormat {
    public static final InterstitialFormat INTERSTITIAL = new InterstitialFormat(24, "Interstitial", "webview/%s/interstitial/get", "/interstitial/show", false);

    public InterstitialFormat(int type, String name, String loadPath, String showPath, boolean isAuction) {
        super(type, name, loadPath, showPath, isAuction);
    }
}
