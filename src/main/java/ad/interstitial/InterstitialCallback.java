/*
 * Events a fullscreen interstitial reports to the app, from load to dismissal.
 */
package ad.interstitial;

import errors.AdFailure;

public interface InterstitialCallback {

	void onAdClicked();

	void onAdImpression();

	void onAdShown();

	void onAdLoaded();

	void onAdFailed(AdFailure result);

	void onAdDismissed();
}
