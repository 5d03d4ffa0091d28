/*
 * Wraps a rewarded-interstitial load callback and records the outcome in the loader's maps under
 * one key. A loaded ad is stored in loadedAds, and the key always leaves loadingUnits, whether the
 * load succeeds or fails.
 */
package app.ads2;

import callbacks.AdRewardedInterstitialCallback;
import ads.admob.AdmobRewardedInterstitialRequest;

public final class CachingLoadListener implements AdRewardedInterstitialCallback {
    public final AdRewardedInterstitialCallback listener;
    public final RewardedInterstitialLoader loader;
    public final String key;

    /**
     * The listener is accepted as a RunnableCallback but stored and called only through the
     * general callback interface.
     */
    public CachingLoadListener(RewardedInterstitialLoader loader, String key, RunnableCallback listener) {
        this.loader = loader;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onFailed(String errorMessage) {
        AdRewardedInterstitialCallback adRewardedInterstitialCallback = this.listener;
        if (adRewardedInterstitialCallback != null) {
            adRewardedInterstitialCallback.onFailed(errorMessage);
        }
        // On failure nothing is cached; clearing the pending mark lets a later request for this
        // key start a new load.
        this.loader.loadingUnits.remove(this.key);
    }

    @Override
    public void onAdLoaded(AdmobRewardedInterstitialRequest interstitialRequest) {
        // The ad is cached and the pending mark cleared before the listener runs, so the listener
        // already finds the ad in loadedAds.
        this.loader.loadedAds.put(this.key, interstitialRequest);
        this.loader.loadingUnits.remove(this.key);
        AdRewardedInterstitialCallback adRewardedInterstitialCallback = this.listener;
        if (adRewardedInterstitialCallback != null) {
            adRewardedInterstitialCallback.onAdLoaded(interstitialRequest);
        }
    }
}
