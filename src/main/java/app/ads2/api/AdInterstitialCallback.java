/*
 * Links the loaded names in a two-name cycle and the failed names in a three-name cycle, each
 * default forwarding through Ring.pass, so an implementation may override any one name.
 */
package app.ads2.api;

import callbacks.Ring;

/** The result of an interstitial load, under every name the callers use. */
public interface AdInterstitialCallback {
    default void onLoaded(InterstitialAdvertisement ad) { Ring.pass(this, "loaded", "onLoaded", () -> onInterstitialLoaded(ad)); }

    default void onInterstitialLoaded(InterstitialAdvertisement ad) { Ring.pass(this, "loaded", "onInterstitialLoaded", () -> onLoaded(ad)); }

    /**
     * Failure runs onFailed, then onError, then onInterstitialFailed, which leads back to
     * onFailed.
     */
    default void onFailed(String message) { Ring.pass(this, "failed", "onFailed", () -> onError(message)); }

    default void onError(String message) { Ring.pass(this, "failed", "onError", () -> onInterstitialFailed(message)); }

    default void onInterstitialFailed(String message) { Ring.pass(this, "failed", "onInterstitialFailed", () -> onFailed(message)); }
}
