// Stand-in for Firebase Remote Config (not served): the values are those of remote_config.json,
// which ships on the class path (src/main/resources); a fetch completes at once and changes nothing.
package com.google.firebase.remoteconfig

import app.tasks.ConfigSource
import app.tasks.ConfigStore
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseRemoteConfigSettings(val fetchTimeoutInSeconds: Long, val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var timeout = 60L
        private var interval = 43200L
        fun setFetchTimeoutInSeconds(seconds: Long) = apply { timeout = seconds }
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { interval = seconds }
        fun build() = FirebaseRemoteConfigSettings(timeout, interval)
    }
}

class FirebaseRemoteConfig private constructor(private val values: JSONObject) {
    var settings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    @JvmField
    val configStore = ConfigStore(ConfigSource(values), ConfigSource(JSONObject()))

    /**
     * The settings are stored here but steer no fetch.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /**
     * Always true here, where Firebase gives false when nothing new was activated.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    // A JSON object or array in the file is handed out as its JSON text, as the service sends it.
    fun getString(key: String): String = values.opt(key)?.toString() ?: ""

    fun getBoolean(key: String) = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String) = getString(key).toLongOrNull() ?: 0L

    /** Tests: a value as the service would send it (null takes the key away). */
    fun setValue(key: String, value: Any?) { values.put(key, value) }

    /** Tests: the values are process-wide here, so each test ends by putting back the shipped ones. */
    fun restoreShipped() {
        values.keys().asSequence().toList().forEach(values::remove)
        shipped().let { s -> s.keys().forEach { values.put(it, s.get(it)) } }
    }

    companion object {
        private fun shipped() = JSONObject(
            FirebaseRemoteConfig::class.java.getResourceAsStream("/remote_config.json")
                ?.bufferedReader()?.use { it.readText() } ?: "{}",
        )

        private val shared by lazy { FirebaseRemoteConfig(shipped()) }

        @JvmStatic
        fun getInstance() = shared
    }
}
