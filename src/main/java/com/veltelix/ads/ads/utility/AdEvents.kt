package com.veltelix.ads.ads.utility

/** Posted on the EventBus when an interstitial or a full-screen native ad closes. */
class OnInterstitialAdDismiss

/**
 * A marker event with no data, matched by its class.
 */
class OnFullScreenAdDismiss
