/*
 * Lets code in this package name the ad config's AdType.
 */
package J2

typealias AdType = ads.config.AdType
