/*
 * Lets this package refer to the ads2 interstitial callback by its simple name.
 */
package ads

typealias AdInterstitialCallback = app.ads2.api.AdInterstitialCallback
