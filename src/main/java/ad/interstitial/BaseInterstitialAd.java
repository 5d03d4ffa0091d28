/*
 * Loads a fullscreen ad through an AdLoader and shows the loaded presenter. Results arrive in
 * onLoadResult via InterstitialLoadListener, and subclasses set loadedAd there for show to use.
 */
package ad.interstitial;

import android.content.Context;

import ads.AdLoadError;
import ad.view.AdLoader;
import ad.view.AdPresenter;
import ad.view.AdRequestData;
import ad.view.AdRequestParams;
import ads.BaseAdLoader;
import ads.InterstitialAdResult;

import base.AdController;

import app.collect.DebugLog;

import config.AdConfig;

import errors.AdFailure;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseInterstitialAd extends AdController {

	public final Context context;

	public AdRequestData network;
	public AdPresenter loadedAd;
	/**
	 * Always true, because the only assignment is in the constructor.
	 */
	public final boolean loadAllowed;

	public BaseInterstitialAd(Context context, int adId,
			String adCoreParameters) {
		super(adId, adCoreParameters);
		loadAllowed = true;
		this.context = context;
	}

	@Override
	public final void load() {
		// compareAndSet lets only the first load through. Any later call reports ALREADY_LOADING
		// with a null result instead of loading again.
		boolean success = ((AtomicBoolean) this.loadCalled).compareAndSet(false, true);

		if (success) {
			final AdRequestData requestData = ((AdConfig) this.adConfig).createRequestData();
			final BaseAdLoader loader = new AdLoader((AdConfig) this.adConfig, null,
					(AdRequestParams) this.params);
			loader.listener = new InterstitialLoadListener(this, 0);
			loader.load(requestData, this.context);
		} else {
			DebugLog.error(null,
					"BaseInterstitialAd: Interstitial/Rewarded doesn't support multiple load");
			this.onLoadResult(null, AdLoadError.ALREADY_LOADING);
		}
	}

	/**
	 * Loads from a given response with listener type 1. Unlike load, it has no single-use guard.
	 */
	public final void loadResponse(final InterstitialAdResult response) {
		final AdRequestData requestData = ((AdConfig) this.adConfig).createRequestData();
		final BaseAdLoader loader = new AdLoader((AdConfig) this.adConfig, response,
				(AdRequestParams) this.params);
		loader.listener = new InterstitialLoadListener(this, 1);
		loader.load(requestData, this.context);
	}

	public final void show() {
		// Does nothing until onLoadResult has stored a presenter.
		if (this.loadedAd == null) {
			DebugLog.debug("Base interstitial ad show - no ad");
			return;
		}
		this.loadedAd.show(this.context);
	}

	/**
	 * Called with a null result when load refuses a repeated call.
	 */
	public abstract void onLoadResult(
			InterstitialAdResult result,
			AdFailure error);
}
