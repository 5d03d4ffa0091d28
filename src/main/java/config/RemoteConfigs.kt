package config

import com.google.gson.Gson
import remoteconfig.RemoteConfigManager

/** Which onboarding steps run, from the remote key common_enable_config; a missing flag is null. */
class CommonEnableConfig(val language: Boolean? = null, val onboarding: Boolean? = null)

object RemoteConfigs {
    fun getCommonEnableConfig(): CommonEnableConfig =
        Gson().fromJson(RemoteConfigManager().getString("common_enable_config"), CommonEnableConfig::class.java)
            ?: CommonEnableConfig()
}
