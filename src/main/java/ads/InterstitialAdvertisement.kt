/*
 * Lets this package use the ads2 interstitial ad type by this name.
 */
package ads

typealias InterstitialAdvertisement = app.ads2.api.InterstitialAdvertisement
