/*
 * Tries a list of ad units in turn for one key. When a load fails, the failed unit is removed from
 * the list and the loader is asked again with what remains, using the same key and callback. A
 * successful load is forwarded to the callback. Failures are not forwarded from here.
 */
package app.ads2;

import android.app.Activity;

import java.util.List;

import callbacks.AdRewardedInterstitialCallback;
import ads.admob.AdmobRewardedInterstitialRequest;
import ads.config.AdUnitItem;

public final class RewardedInterstitialRetryCallback implements AdRewardedInterstitialCallback {
    public final AdRewardedInterstitialCallback callback;
    public final RewardedInterstitialLoader loader;
    public final String key;
    public final AdUnitItem request;
    public final List list;
    public final Activity activity;

    public RewardedInterstitialRetryCallback(AdRewardedInterstitialCallback callback, List list, AdUnitItem request, RewardedInterstitialLoader loader, Activity activity, String key) {
        this.callback = callback;
        this.list = list;
        this.request = request;
        this.loader = loader;
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onFailed(String errorMessage) {
        // The list is changed in place, so whoever holds it sees it shrink. For example, [A, B, C]
        // with A failing is retried as [B, C].
        this.list.remove(this.request);
        this.loader.loadAd(this.activity, this.key, this.list, this.callback);
    }

    @Override
    public void onAdLoaded(AdmobRewardedInterstitialRequest interstitialRequest) {
        // Success only forwards; this class stores nothing in the loader.
        AdRewardedInterstitialCallback adRewardedInterstitialCallback = this.callback;
        if (adRewardedInterstitialCallback != null) {
            adRewardedInterstitialCallback.onAdLoaded(interstitialRequest);
        }
    }
}
