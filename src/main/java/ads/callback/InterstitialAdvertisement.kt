/*
 * Lets ads.callback code use the ads2 interstitial ad type by name.
 */
package ads.callback

typealias InterstitialAdvertisement = app.ads2.api.InterstitialAdvertisement
