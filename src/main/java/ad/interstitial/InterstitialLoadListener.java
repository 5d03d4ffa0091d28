/*
 * Forwards each AdLoader result to the owning ad's onLoadResult, casting it to
 * InterstitialAdResult.
 */
package ad.interstitial;

import ads.AdLoadError;
import ad.view.AdLoadListener;
import ads.AdResult;
import ads.InterstitialAdResult;

public final class InterstitialLoadListener implements AdLoadListener {

	/**
	 * Records which path created it (0 for load, 1 for loadResponse), but onResult ignores it.
	 */
	public final int type;
	public final BaseInterstitialAd owner;

	public InterstitialLoadListener(final BaseInterstitialAd ad,
							 final int type) {
		this.type = type;
		this.owner = ad;
	}

	@Override
	public final void onResult(final AdResult result, final AdLoadError error) {
		this.owner.onLoadResult((InterstitialAdResult) result, error);
	}
}
