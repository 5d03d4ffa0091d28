/*
 * Load callback for rewarded ads that runs the same Runnable on success and on failure, then logs
 * the outcome.
 */
package app.ads2;

import android.util.Log;

import callbacks.AdRewardedCallback;
import ads.admob.AdmobRewardRequest;

public final class RewardCallback implements AdRewardedCallback {
    public final Runnable callback;

    public RewardCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(String errorMessage) {
        // Running the runnable here too means it marks that loading has ended, not that it
        // succeeded.
        if (this.callback != null) {
            this.callback.run();
        }
        Log.d("TAG::", "reward ads onAdFailedToLoad : " + errorMessage);
    }

    @Override
    public void onAdLoaded(AdmobRewardRequest rewardedInterstitialRequest) {
        if (this.callback != null) {
            this.callback.run();
        }
        Log.d("TAG::", "reward ads onAdLoaded: ");
    }
}
