/*
 * Lets this package refer to ads.config.AdType by the short name AdType.
 */
package adtypes

typealias AdType = ads.config.AdType
