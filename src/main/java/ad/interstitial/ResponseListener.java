/*
 * Passes each load result, together with the ad unit config stored at construction, to the
 * container view's handleLoadResult.
 */
package ad.interstitial;

import config.AdConfig;

import ads.AdLoadError;
import ad.view.AdLoadListener;
import ads.AdResult;
import ads.StandardAdResult;

public final class ResponseListener implements AdLoadListener {

	/**
	 * Load source code given by the creator; it does not change the call made.
	 */
	public final int type;
	/**
	 * The view that receives every result.
	 */
	public final AdContainerView containerView;
	/**
	 * Passed unchanged to every handleLoadResult call.
	 */
	public final AdConfig adUnitConfig;

	public ResponseListener(final AdContainerView container,
					 final AdConfig config,
					 final int loadSource) {
		this.type = loadSource;
		this.containerView = container;
		this.adUnitConfig = config;
	}

	@Override
	public final void onResult(final AdResult adResult, final AdLoadError error) {
		final StandardAdResult result = (StandardAdResult) adResult;
		// Every loadSource value makes the same call. adResult must be a StandardAdResult or null.
		switch (this.type) {
			default: {
				containerView.handleLoadResult(result, error, adUnitConfig);
				break;
			}
			case 0: {
				containerView.handleLoadResult(result, error, adUnitConfig);
				break;
			}
			case 1: {
				containerView.handleLoadResult(result, error, adUnitConfig);
				break;
			}
		}
	}
}
