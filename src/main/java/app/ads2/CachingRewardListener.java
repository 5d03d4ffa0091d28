/*
 * Does the same caching for rewarded ads: a successful load is stored in the loader's loadedAds
 * under key, and the key is removed from loadingUnits on either outcome.
 */
package app.ads2;

import callbacks.AdRewardedCallback;
import ads.admob.AdmobRewardRequest;

public final class CachingRewardListener implements AdRewardedCallback {
    public final AdRewardedCallback listener;
    public final RewardedAdLoader loader;
    public final String key;

    public CachingRewardListener(RewardedAdLoader loader, String key, RewardCallback listener) {
        this.loader = loader;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onFailed(String errorMessage) {
        AdRewardedCallback adRewardedCallback = this.listener;
        if (adRewardedCallback != null) {
            adRewardedCallback.onFailed(errorMessage);
        }
        // A failure stores nothing and only drops the key from loadingUnits after notifying the
        // listener.
        this.loader.loadingUnits.remove(this.key);
    }

    @Override
    public void onAdLoaded(AdmobRewardRequest rewardedInterstitialRequest) {
        // The cache is updated before the listener is told, so the listener sees the ad as
        // available.
        this.loader.loadedAds.put(this.key, rewardedInterstitialRequest);
        this.loader.loadingUnits.remove(this.key);
        AdRewardedCallback adRewardedCallback = this.listener;
        if (adRewardedCallback != null) {
            adRewardedCallback.onAdLoaded(rewardedInterstitialRequest);

        }
    }
}
