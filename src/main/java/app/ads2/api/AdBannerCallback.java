/*
 * Pairs each banner result with a second name, each default forwarding to its partner through
 * Ring.pass, so an implementation may override either name.
 */
package app.ads2.api;

import android.view.View;
import callbacks.Ring;
import com.google.android.gms.ads.AdView;

/** The result of a banner load, under both names the callers use. */
public interface AdBannerCallback {
    /**
     * Only an AdView is passed on to onBannerLoaded.
     */
    default void onLoaded(View view) { Ring.pass(this, "loaded", "onLoaded", () -> { if (view instanceof AdView) onBannerLoaded((AdView) view); }); }

    default void onBannerLoaded(AdView view) { Ring.pass(this, "loaded", "onBannerLoaded", () -> onLoaded(view)); }

    default void onFailed() { Ring.pass(this, "failed", "onFailed", this::onBannerFailed); }

    default void onBannerFailed() { Ring.pass(this, "failed", "onBannerFailed", this::onFailed); }
}
