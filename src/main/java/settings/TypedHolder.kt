/*
 * Package settings' name for the RemoteConfigManager reader.
 */
package settings

typealias TypedHolder = remoteconfig.RemoteConfigManager
