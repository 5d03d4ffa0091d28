/*
 * Passes a reward outcome on to an optional previous listener. After a result it evicts the used
 * ad from the loader's cache and requests a fresh load for the same placement. Failures are only
 * forwarded.
 */
package app.ads2;

import android.app.Activity;

import shape.EarnedReward;

public final class ChainedLoadListener extends LoadResultListener {
    public final LoadResultListener previous;
    public final RewardedAdLoader loader;
    public final String key;
    public final boolean hasNext;

    public final Activity activity;
    public final String placement;

    public ChainedLoadListener(LoadResultListener previous, RewardedAdLoader loader, String key, Activity activity, String placement) {
        this.previous = previous;
        this.loader = loader;
        this.key = key;
        // hasNext is always true here, so every result leads to a reload.
        this.hasNext = true;
        this.activity = activity;
        this.placement = placement;
    }

    @Override
    public void onResult(EarnedReward result) {
        if (previous != null) {
            previous.onResult(result);
        }
        // The ad under key has been used, so it is removed before the placement loads again with
        // no listener attached.
        loader.loadedAds.remove(key);
        if (hasNext) {
            loader.loadPlacement(activity, placement, null);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // A failure neither evicts nor reloads.
        if (previous != null) {
            previous.onFailure(errorMessage);
        }
    }
}
