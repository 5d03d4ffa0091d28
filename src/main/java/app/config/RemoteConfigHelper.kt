/*
 * Three further names for the same remote config manager type.
 */
package app.config

typealias RemoteConfigHelper = remoteconfig.RemoteConfigManager

typealias FeatureFlags = remoteconfig.RemoteConfigManager

typealias ApiClientHolder = remoteconfig.RemoteConfigManager
