/*
 * Lets this package refer to the AdMob reward request by this name.
 */
package admob

typealias AdmobRewardedAd = ads.admob.AdmobRewardRequest
