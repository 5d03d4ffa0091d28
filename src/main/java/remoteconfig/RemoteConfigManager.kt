package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The one remote-config reader; the screens reach it under several names (see the aliases). */
class RemoteConfigManager(val type: Int = 12) {
    fun getRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    fun getString(key: String) = getRemoteConfig().getString(key)
    fun getBoolean(key: String) = getRemoteConfig().getBoolean(key)
    fun getFeatureFlag(key: String) = getBoolean(key)
    fun isEnabled(key: String) = getBoolean(key)
    fun getBooleanOverride(key: String) = getBoolean(key)
}
