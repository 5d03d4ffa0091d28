/*
 * Turns a load result into a presenter. A direct banner goes to FullscreenAdEngine and a mediation
 * section goes to MediationAdEngine, each wired to an AdCallbackAdapter that relays events to
 * callback.
 */
package ad.interstitial;

import android.content.Context;

import ads.AdLoadError;
import ad.view.AdMeta;
import ad.view.AdRequestParams;
import ad.view.FullscreenAdEngine;
import ads.InterstitialAdResult;
import ad.view.MediationAdEngine;

import app.collect.DebugLog;

import config.AdConfig;

import errors.AdFailure;

import mediation.MediationSection;

public final class FullscreenInterstitialAd extends BaseInterstitialAd {

	public InterstitialCallback callback;

	public FullscreenInterstitialAd(int adId, Context context) {
		super(context, adId, "fullscreen");
		DebugLog.debug("Interstitial ad created. Version - " + "5.22.1");
	}

	/**
	 * Clearing callback also silences the adapter, which skips its callback calls while callback
	 * is null.
	 */
	public final void destroy() {
		if (this.loadedAd != null) {
			this.loadedAd.destroy();
			this.loadedAd = null;
		}
		this.callback = null;
	}

	@Override
	public final void onLoadResult(final InterstitialAdResult loader, final AdFailure error) {
		// Without a callback, the result is dropped and no presenter is created.
		if (this.callback == null) {
			return;
		}

		if (loader == null) {
			this.callback.onAdFailed((error == null) ? AdLoadError.NO_AD : error);
			return;
		}
		final AdMeta resource = loader.banner;
		final MediationSection mediation = loader.mediation;

		if (resource == null) {
			if (mediation != null) {
				// The engine is stored before load so that show and destroy can reach it. Its
				// outcome reaches callback only through the adapter.
				AdCallbackAdapter listener = new AdCallbackAdapter(this);
				final MediationAdEngine engine = new MediationAdEngine(mediation,
						(AdRequestParams) this.params, (AdConfig) this.adConfig, listener, 0);
				this.loadedAd = engine;
				engine.load(this.context);
			} else {
				this.callback.onAdFailed(error != null ? error : AdLoadError.LOAD_FAILED);
			}
			return;
		}

		AdCallbackAdapter listener = new AdCallbackAdapter(this);
		this.loadedAd = FullscreenAdEngine.create(resource, loader,
				this.loadAllowed, listener);
		// create may return null, which is reported as NO_AD.
		if (this.loadedAd != null) {
			this.callback.onAdLoaded();
		} else {
			this.callback.onAdFailed(AdLoadError.NO_AD);
		}
	}
}
