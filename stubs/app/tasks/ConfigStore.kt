// Stand-in for Firebase Remote Config's parameter handler (not served): the active values and
// the defaults, read by key.
package app.tasks

import android.util.Log
import org.json.JSONObject

class ConfigSource(private val values: JSONObject) {
    fun getConfigValues() = values
}

class ConfigStore(@JvmField val source: ConfigSource, @JvmField val defaults: ConfigSource) {
    /** Tells the listeners of a key that it was read; none are registered here. */
    fun activate(values: JSONObject, key: String) {}

    companion object {
        @JvmStatic
        fun getString(source: ConfigSource, key: String): String? = source.getConfigValues().opt(key)?.toString()

        @JvmStatic
        fun reportMissing(key: String, type: String) = Log.w("FirebaseRemoteConfig", "No value of type '$type' exists for parameter key '$key'.")
    }
}
