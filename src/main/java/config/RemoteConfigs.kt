/*
 * Forwards the common enable config from RemoteConfigLoader, unchanged.
 */
package config

import app.collect.RemoteConfigLoader

object RemoteConfigs {
    fun getCommonEnableConfig() = RemoteConfigLoader.loadEnableConfig()
}
