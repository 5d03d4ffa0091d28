/*
 * Four names for the same type, remoteconfig.RemoteConfigManager; all are interchangeable.
 */
package config

typealias RemoteConfigHelper = remoteconfig.RemoteConfigManager

typealias ConfigReader = remoteconfig.RemoteConfigManager

typealias TypedHolder = remoteconfig.RemoteConfigManager

typealias FeatureFlags = remoteconfig.RemoteConfigManager
