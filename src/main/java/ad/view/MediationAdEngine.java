/*
 * Drives one mediated ad of a single kind, chosen by adType: interstitial, rewarded or banner. The
 * base class supplies the config, the request, the loader, the adapter field and extraData. This
 * class creates the matching adapter, checks adapter kinds, and in loadAd builds a
 * MediationRequest from the request's user data. It hands that request to the adapter together
 * with an AdLoadCallback. show and destroy then act on the adapter field, and destroy clears it.
 */
package ad.view;

import android.content.Context;
import android.text.TextUtils;

import ad.adapter.AdAdapter;
import ad.adapter.BannerAdAdapter;
import ad.adapter.InterstitialAdAdapter;
import ad.adapter.RewardedAdAdapter;
import ad.config.AdConfig;
import ad.interstitial.AdContainerView;
import ad.interstitial.AdSize;
import ad.interstitial.BaseInterstitialAd;
import ad.loader.AdLoader;
import ad.mediation.MediationRequest;
import ads.core.AdTargeting;
import app.collect.DebugLog;

import java.util.HashMap;

public final class MediationAdEngine extends AdEngineBase implements AdPresenter, AdEngineListener {
    /**
     * Holds an AdEngineCallback (first constructor) or an AdContainerView (second). Banner
     * branches cast it to AdContainerView, and the interstitial and rewarded branches of
     * notifyLoaded cast it to AdEngineCallback, so it must match adType or a ClassCastException
     * follows.
     */
    public final Object owner;
    // 0: interstitial, 1: rewarded, otherwise standard (banner)
    public final int adType;
    /**
     * Declared as Object. setListener stores a StandardAdListener here, and only the banner branch
     * of notifyLoaded reads it back. It stays null until setListener is called.
     */
    public Object listener;

    /**
     * Pairs with adType 0 or 1. Any other value sends banner code down paths that cast the
     * callback to AdContainerView, and that cast fails.
     */
    public MediationAdEngine(AdConfig config, AdRequest request,
                      AdLoader loader, AdEngineCallback loaderListener, int adType) {
        super(config, request, loader);
        this.adType = adType;
        this.owner = loaderListener;
    }

    /**
     * Fixes adType at 2, which falls into every default (banner) branch. The container is kept as
     * owner for its context, size and child views.
     */
    public MediationAdEngine(AdContainerView container, AdConfig config, AdRequest request, AdLoader loader) {
        super(config, request, loader);
        this.adType = 2;
        this.owner = container;
    }

    /**
     * Loads with the container's context, so this works only when owner is an AdContainerView.
     */
    @Override
    public final void loadWithContext() {
        load(((AdContainerView) owner).getContext());
    }

    @Override
    public final void pause() {
        // do nothing
    }

    @Override
    public final void onAdReady() {
        // do nothing
    }

    /**
     * The new size is not passed on. Banner loads read the container size once, when loadAd runs.
     */
    @Override
    public final void onContainerChanged(AdSize size) {
        // do nothing
    }

    @Override
    public final void stop() {
        // do nothing
    }

    @Override
    public final void start() {
        // do nothing
    }

    /**
     * Only type 0 is treated as interstitial. Every other value, banner included, takes the
     * rewarded branch and casts the adapter to RewardedAdAdapter.
     */
    @Override
    public final void show(Context context) {
        switch (adType) {
            case 0:
                if (adapter == null) {
                    DebugLog.d(null, "MediationInterstitialAdEngine: Error - can't show ad, adapter is not set");
                } else {
                    // Any Throwable is logged instead of propagated, whether it comes from the
                    // cast or from the ad's show. A null ad is skipped without a log.
                    try {
                        BaseInterstitialAd ad = ((InterstitialAdAdapter) adapter).ad;
                        if (ad != null) {
                            ad.show();
                        }
                    } catch (Throwable e) {
                        DebugLog.d(null, "MediationInterstitialAdEngine: Error - " + e);
                    }
                }
                break;
            default:
                if (adapter == null) {
                    DebugLog.d(null, "MediationRewardedAdEngine: Error - can't show ad, adapter is not set");
                } else {
                    try {
                        BaseInterstitialAd ad = ((RewardedAdAdapter) adapter).ad;
                        if (ad != null) {
                            ad.show();
                        }
                    } catch (Throwable e) {
                        DebugLog.d(null, "MediationRewardedAdEngine: Error - " + e);
                    }
                }
                break;
        }
    }

    /**
     * Each branch destroys the adapter through its own adapter class and then sets it to null. A
     * second destroy therefore only logs that no adapter is set.
     */
    @Override
    public final void destroy() {
        switch (adType) {
            // The default branch is written first, but it still runs only for values other than 0
            // and 1, because Java switch matching does not depend on order.
            default:
                if (adapter == null) {
                    DebugLog.d(null, "MediationStandardAdEngine: Error - can't destroy ad, adapter is not set");
                } else {
                    // remove the ad's views from the container
                    ((AdContainerView) owner).removeAllViews();
                    // Views are removed first and outside the try, so the container is emptied
                    // even when the adapter's destroy throws.
                    try {
                        ((BannerAdAdapter) adapter).destroy();
                    } catch (Throwable e) {
                        DebugLog.d(null, "MediationStandardAdEngine: Error - " + e);
                    }
                    // Cleared even when destroy threw, so a failed destroy is not tried again.
                    adapter = null;
                }
                break;
            case 0:
                if (adapter == null) {
                    DebugLog.d(null, "MediationInterstitialAdEngine: Error - can't destroy ad, adapter is not set");
                } else {
                    try {
                        ((InterstitialAdAdapter) adapter).destroy();
                    } catch (Throwable e) {
                        DebugLog.d(null, "MediationInterstitialAdEngine: Error - " + e);
                    }
                    adapter = null;
                }
                break;
            case 1:
                if (adapter == null) {
                    DebugLog.d(null, "MediationRewardedAdEngine: Error - can't destroy ad, adapter is not set");
                } else {
                    try {
                        ((RewardedAdAdapter) adapter).destroy();
                    } catch (Throwable e) {
                        DebugLog.d(null, "MediationRewardedAdEngine: Error - " + e);
                    }
                    adapter = null;
                }
                break;
        }
    }

    /**
     * The three branches differ only in the adapter class, the response type they attach and the
     * code given to AdLoadCallback. Banners also pass the container size.
     */
    @Override
    public final void loadAd(AdAdapter adapter, AdRequestParams data, Context context) {
        HashMap<String, String> params = data.params;
        AdResponse response;
        switch (adType) {
            case 0: {
                InterstitialAdAdapter interAdapter = (InterstitialAdAdapter) adapter;
                // A copy, so whatever the adapter does to its server parameters leaves data.params
                // unchanged.
                HashMap<String, String> serverParams = new HashMap<>(params);
                int age = request.userData.getAge();
                int gender = request.userData.getGender();
                // A new AdTargeting with its default values. Nothing from the request is copied
                // into it here.
                AdTargeting targeting = new AdTargeting();
                // extraData from the base class is written into the request only when it is
                // non-empty. A null or empty value leaves the request untouched.
                if (!TextUtils.isEmpty(extraData)) {
                    request.setExtraData(extraData);
                }
                // The age and gender read above travel in the MediationRequest along with the unit
                // and placement ids.
                MediationRequest mediationRequest = new MediationRequest(data.unitId, data.placementId, serverParams, age, gender, targeting);
                response = data.response;
                // The prefetched response is given to the adapter only when it is a BannerResult.
                // Otherwise the adapter's result field keeps its earlier value.
                if (adapter instanceof InterstitialAdAdapter && response instanceof BannerResult) {
                    interAdapter.result = (BannerResult) response;
                }
                try {
                    // Exceptions that load throws directly are logged and swallowed. Results that
                    // arrive later come back through AdLoadCallback, which holds this engine and
                    // data.
                    interAdapter.load(mediationRequest, new AdLoadCallback(4, this, data), context);
                } catch (Throwable e) {
                    DebugLog.d(null, "MediationInterstitialAdEngine: Error - " + e);
                }
                break;
            }
            case 1: {
                RewardedAdAdapter rewardedAdapter = (RewardedAdAdapter) adapter;
                HashMap<String, String> serverParams = new HashMap<>(params);
                int age = request.userData.getAge();
                int gender = request.userData.getGender();
                AdTargeting targeting = new AdTargeting();
                if (!TextUtils.isEmpty(extraData)) {
                    request.setExtraData(extraData);
                }
                MediationRequest mediationRequest = new MediationRequest(data.unitId, data.placementId, serverParams, age, gender, targeting);
                response = data.response;
                if (adapter instanceof RewardedAdAdapter && response instanceof BannerResult) {
                    rewardedAdapter.result = (BannerResult) response;
                }
                try {
                    // Same flow as the interstitial case, but with RewardedAdAdapter and callback
                    // code 9.
                    rewardedAdapter.load(mediationRequest, new AdLoadCallback(9, this, data), context);
                } catch (Throwable e) {
                    DebugLog.d(null, "MediationRewardedAdEngine: Error - " + e);
                }
                break;
            }
            default: {
                BannerAdAdapter bannerAdapter = (BannerAdAdapter) adapter;
                HashMap<String, String> serverParams = new HashMap<>(params);
                int age = request.userData.getAge();
                int gender = request.userData.getGender();
                AdTargeting targeting = new AdTargeting();
                if (!TextUtils.isEmpty(extraData)) {
                    request.setExtraData(extraData);
                }
                MediationRequest mediationRequest = new MediationRequest(data.unitId, data.placementId, serverParams, age, gender, targeting);
                response = data.response;
                // Banners take a BannerData response rather than a BannerResult.
                if (adapter instanceof BannerAdAdapter && response instanceof BannerData) {
                    bannerAdapter.data = (BannerData) response;
                }
                try {
                    // The container's current size is read at this moment and passed to the
                    // adapter.
                    bannerAdapter.load(mediationRequest, ((AdContainerView) owner).getSize(), new AdLoadCallback(0, this, data), context);
                } catch (Throwable e) {
                    DebugLog.d(null, "MediationStandardAdEngine: Error - " + e);
                }
                break;
            }
        }
    }

    /**
     * Uses the same type mapping as createAdAdapter, so an adapter created there always passes
     * this check.
     */
    @Override
    public final boolean isAdType(AdAdapter adapter) {
        switch (adType) {
            case 0:
                return adapter instanceof InterstitialAdAdapter;
            case 1:
                return adapter instanceof RewardedAdAdapter;
            default:
                return adapter instanceof BannerAdAdapter;
        }
    }

    /**
     * Reports AdError.NO_AD in every branch: to the owner callback for types 0 and 1, and to the
     * listener for banners.
     */
    @Override
    public final void notifyLoaded() {
        switch (adType) {
            case 0:
                ((AdEngineCallback) owner).onNoAd(AdError.NO_AD);
                break;
            case 1:
                ((AdEngineCallback) owner).onNoAd(AdError.NO_AD);
                break;
            default:
                StandardAdListener listeners = (StandardAdListener) this.listener;
                // With no listener set, the banner outcome is dropped.
                if (listeners == null) {
                    return;
                }
                listeners.onNoAd(AdError.NO_AD);
                break;
        }
    }

    /**
     * Type 0 gives an interstitial adapter, type 1 a rewarded one, and any other value a banner
     * adapter.
     */
    @Override
    public final AdAdapter createAdAdapter() {
        switch (adType) {
            case 0:
                return new InterstitialAdAdapter();
            case 1:
                return new RewardedAdAdapter();
            default:
                return new BannerAdAdapter();
        }
    }

    @Override
    public final void setListener(StandardAdListener listener) {
        this.listener = listener;
    }
}
