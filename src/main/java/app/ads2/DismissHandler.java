/*
 * Adapts an ad-show callback so that a dismissed or a failed ad first releases the activity's ads
 * through AdsManager and then runs the given continuation.
 */
package app.ads2;

import android.app.Activity;

import callbacks.AdShowCallback;

/** Releases the activity's ads and then continues once the ad is dismissed or fails. */
public final class DismissHandler implements AdShowCallback {

    public final AdsManager adsManager;

    public final Activity activity;

    public final Runnable next;

    public DismissHandler(AdsManager adsManager, Activity activity, Runnable runnable) {
        this.adsManager = adsManager;
        this.activity = activity;
        this.next = runnable;
    }

    @Override
    public final void onAdDismissed(AdNetwork adNetwork) {
        // Releasing first means next runs after the ads are released; onAdFailed keeps the same
        // order and ignores message.
        this.adsManager.releaseAds(this.activity);
        this.next.run();
    }

    @Override
    public final void onAdFailed(String message) {
        this.adsManager.releaseAds(this.activity);
        this.next.run();
    }

    /**
     * A shown ad needs no action; the release waits for dismissal or failure.
     */
    @Override
    public final void onAdShown(AdNetwork adNetwork) {
    }
}
