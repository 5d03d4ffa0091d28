/*
 * Lets this package name the loadable interstitial interface InterstitialAdvertisement.
 */
package ads.interstitial

typealias InterstitialAdvertisement = app.ads2.api.InterstitialAdvertisement
