/*
 * Joins the failure names in one Ring and the load names in another, so one override per event
 * receives calls made under any of its names. The reward is reported separately.
 */
package callbacks;

import ads.admob.AdmobRewardedInterstitialRequest;
import ads.admob.AdmobRewardItem;

/** The result of a rewarded-interstitial load, under every name the callers use. */
public interface AdRewardedInterstitialCallback {
    /**
     * If onRewardedInterstitialFailed alone is overridden, a call to onFailed passes through
     * onError and reaches it.
     */
    default void onFailed(String message) { Ring.pass(this, "failed", "onFailed", () -> onError(message)); }

    default void onError(String message) { Ring.pass(this, "failed", "onError", () -> onRewardedInterstitialFailed(message)); }

    default void onRewardedInterstitialFailed(String message) { Ring.pass(this, "failed", "onRewardedInterstitialFailed", () -> onFailed(message)); }

    default void onAdLoaded(AdmobRewardedInterstitialRequest ad) { Ring.pass(this, "loaded", "onAdLoaded", () -> onLoaded(ad)); }

    default void onLoaded(AdmobRewardedInterstitialRequest ad) { Ring.pass(this, "loaded", "onLoaded", () -> onRewardedInterstitialLoaded(ad)); }

    default void onRewardedInterstitialLoaded(AdmobRewardedInterstitialRequest ad) { Ring.pass(this, "loaded", "onRewardedInterstitialLoaded", () -> onAdLoaded(ad)); }

    /**
     * Outside any ring: the default ignores the reward item, so only an override sees it.
     */
    default void onReward(AdmobRewardItem item) {}
}
