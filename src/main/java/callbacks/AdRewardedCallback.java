/*
 * Joins the names for each rewarded-ad result in a Ring, so an implementer overrides any one
 * failure name and any one load name. A call to any sibling then reaches that override.
 */
package callbacks;

import ads.admob.AdmobRewardRequest;

/** The result of a rewarded-ad load, under every name the callers use. */
public interface AdRewardedCallback {
    /**
     * If none of the three failure names is overridden, onFailed, onError and onRewardedFailed run
     * in turn, and the call returns at onFailed with no effect.
     */
    default void onFailed(String message) { Ring.pass(this, "failed", "onFailed", () -> onError(message)); }

    default void onError(String message) { Ring.pass(this, "failed", "onError", () -> onRewardedFailed(message)); }

    default void onRewardedFailed(String message) { Ring.pass(this, "failed", "onRewardedFailed", () -> onFailed(message)); }

    default void onAdLoaded(AdmobRewardRequest ad) { Ring.pass(this, "loaded", "onAdLoaded", () -> onLoaded(ad)); }

    default void onLoaded(AdmobRewardRequest ad) { Ring.pass(this, "loaded", "onLoaded", () -> onRewardedLoaded(ad)); }

    default void onRewardedLoaded(AdmobRewardRequest ad) { Ring.pass(this, "loaded", "onRewardedLoaded", () -> onAdLoaded(ad)); }
}
