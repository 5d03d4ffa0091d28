/*
 * Short names here for ad config types; Placement and PlacementConfig are one type.
 */
package adconfig

typealias AdUnit = ads.config.AdUnitItem

typealias AdsConfigProvider = ads.config.AdManagerConfigStore

typealias PlacementConfig = ads.config.AdPlacement

typealias Placement = ads.config.AdPlacement
