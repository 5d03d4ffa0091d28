package ad.interstitial;

import config.AdConfig;

import ads.AdLoadError;
import ad.view.AdLoadListener;
import ads.AdResult;
import ads.StandardAdResult;

public final class ResponseListener implements AdLoadListener {

	public final int type;
	public final AdContainerView containerView;
	public final AdConfig adUnitConfig;

	public ResponseListener(final AdContainerView container,
					 final AdConfig config,
					 final int loadSource) {
		this.type = loadSource;
		this.containerView = container;
		this.adUnitConfig = config;
	}

	@Override
	public final void onResult(final AdResult loader, final AdLoadError response) {
		final int n = this.type;
		AdConfig adUnitConfig = this.adUnitConfig;
		final AdContainerView containerView = this.containerView;
		final StandardAdResult result = (StandardAdResult) loader;
		// Every loadSource value makes the same call. loader must be a StandardAdResult or null.
		switch (n) {
			default: {
				containerView.handleLoadResult(result, response, adUnitConfig);
				break;
			}
			case 0: {
				containerView.handleLoadResult(result, response, adUnitConfig);
				break;
			}
			case 1: {
				containerView.handleLoadResult(result, response, adUnitConfig);
				break;
			}
		}
	}
}
