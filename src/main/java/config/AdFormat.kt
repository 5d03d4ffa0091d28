/*
 * Gives the ad module's ads.config.AdType a name in config.
 */
package config

typealias AdFormat = ads.config.AdType
