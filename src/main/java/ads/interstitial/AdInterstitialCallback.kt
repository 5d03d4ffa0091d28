/*
 * Lets this package refer to the interstitial load callback as AdInterstitialCallback.
 */
package ads.interstitial

typealias AdInterstitialCallback = app.ads2.api.AdInterstitialCallback
