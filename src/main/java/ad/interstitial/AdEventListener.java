/*
 * Receives the lifecycle events of an ad shown in a container view.
 */
package ad.interstitial;

import errors.AdFailure;

public interface AdEventListener {

	void onAdShown();

	void onAdFailed(AdFailure adFailure);

	void onAdClosed();

	void onAdLoaded(AdContainerView adView);
}
