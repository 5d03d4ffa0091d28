/*
 * Defines the rewarded ad format as type 8 with isAuction false and a %s slot in its load path.
 */
package app.data;

public final class RewardedFormat extends AdFormat {
    public static final RewardedFormat REWARDED = new RewardedFormat(8, "Rewarded", "webview/%s/reward/get", "/reward/show", false);

    public RewardedFormat(int type, String name, String loadPath, String showPath, boolean isAuction) {
        super(type, name, loadPath, showPath, isAuction);
    }
}
