/*
 * Lets this package refer to callbacks.AdShowCallback by the short name AdShowCallback.
 */
package ads.interstitial

typealias AdShowCallback = callbacks.AdShowCallback
