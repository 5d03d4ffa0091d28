/*
 * Names remoteconfig.RemoteConfigManager as FeatureFlags for code in package v8.
 */
package v8

typealias FeatureFlags = remoteconfig.RemoteConfigManager
