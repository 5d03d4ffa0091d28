/*
 * Wraps a caller's show callback for the backup interstitial and keeps the shared
 * InterstitialManager state in step with it. On show it forwards the event, marks an ad as showing
 * and refills the backup slot. On dismiss or failure it clears showingAd. With forceShow set, it
 * posts OnInterstitialAdDismiss on the EventBus instead of calling the wrapped callback.
 */
package app.ads2;

import android.app.Activity;

import events.EventBus;
import callbacks.AdShowCallback;
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss;

public final class BackupDismissCallback implements AdShowCallback {
    public final boolean forceShow;
    public final InterstitialManager adManager;
    public final AdShowCallback interstitialAdCallback;
    public final Activity activity;

    public BackupDismissCallback(InterstitialManager adManager, boolean forceShow, AdShowCallback interstitialAdCallback, Activity activity) {
        this.adManager = adManager;
        this.forceShow = forceShow;
        this.interstitialAdCallback = interstitialAdCallback;
        this.activity = activity;
    }

    @Override
    public void onAdShown(AdNetwork adNetwork) {
        AdShowCallback callback = this.interstitialAdCallback;
        if (callback != null) {
            callback.onAdShown(adNetwork);
        }
        // Set after the wrapped callback returns, so that callback still sees showingAd as it was
        // before the show.
        this.adManager.showingAd = true;
        // The shown backup ad is dropped from the pool and its placement loaded again right away,
        // so another backup is ready for the next show.
        this.adManager.adsPool.remove(this.adManager.backupUnitKey);
        this.adManager.loadAd(this.activity, "full_backup", null);
    }

    @Override
    public void onAdDismissed(AdNetwork adNetwork) {
        this.adManager.showingAd = false;
        // Only a real dismissal records lastShownTime; a failed show leaves the previous
        // timestamp.
        this.adManager.lastShownTime = System.currentTimeMillis();
        // In force mode the event replaces the wrapped callback, so that callback never receives
        // onAdDismissed.
        if (this.forceShow) {
            EventBus.getInstance().post(new OnInterstitialAdDismiss());
            return;
        }
        AdShowCallback callback = this.interstitialAdCallback;
        if (callback != null) {
            callback.onAdDismissed(adNetwork);
        }
    }

    @Override
    public void onAdFailed(String message) {
        this.adManager.showingAd = false;
        // The same substitution applies to failures: no onAdFailed reaches the wrapped callback
        // when forceShow is true.
        if (this.forceShow) {
            EventBus.getInstance().post(new OnInterstitialAdDismiss());
            return;
        }
        AdShowCallback callback = this.interstitialAdCallback;
        if (callback != null) {
            callback.onAdFailed(message);
        }
    }
}
