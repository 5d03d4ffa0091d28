/*
 * Joins the names for what a shown full-screen ad reports into three Rings: shown, with two names;
 * dismissed, with three; and failed, with four. Overriding one name per event is enough.
 */
package callbacks;

import app.ads2.AdNetwork;

/** What a full-screen ad reports while it is shown, under every name the callers use. */
public interface AdShowCallback {
    /**
     * The shown ring has two names, so an override of either one receives calls to the other.
     */
    default void onShown(AdNetwork network) { Ring.pass(this, "shown", "onShown", () -> onAdShown(network)); }

    default void onAdShown(AdNetwork network) { Ring.pass(this, "shown", "onAdShown", () -> onShown(network)); }

    default void onDismissed(AdNetwork network) { Ring.pass(this, "dismissed", "onDismissed", () -> onAdDismissed(network)); }

    default void onAdDismissed(AdNetwork network) { Ring.pass(this, "dismissed", "onAdDismissed", () -> onAdClosed(network)); }

    default void onAdClosed(AdNetwork network) { Ring.pass(this, "dismissed", "onAdClosed", () -> onDismissed(network)); }

    default void onFailed(String message) { Ring.pass(this, "failed", "onFailed", () -> onError(message)); }

    default void onError(String message) { Ring.pass(this, "failed", "onError", () -> onAdFailed(message)); }

    default void onAdFailed(String message) { Ring.pass(this, "failed", "onAdFailed", () -> onFailedToShow(message)); }

    default void onFailedToShow(String message) { Ring.pass(this, "failed", "onFailedToShow", () -> onFailed(message)); }

    /**
     * Turns a network into a failure message, "show failed: " plus the network's string form. It
     * enters the failure ring at onFailed, so whichever failure name is overridden receives it.
     */
    default void onShowFailed(AdNetwork network) { onFailed("show failed: " + network); }
}
