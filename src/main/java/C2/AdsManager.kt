/*
 * Gives this package short names for the ad manager and open-ad loader.
 */
package C2

typealias AdsManager = app.ads2.AdsManager

typealias OpenAdLoader = app.ads2.OpenAdLoader
