/*
 * Turns the preferences' "config" JSON string into a RemoteConfig, defaulting to an empty object.
 */
package app.data

import android.util.Log
import org.json.JSONObject

object ConfigLoader : (AndroidComponent) -> RemoteConfig {
    override fun invoke(component: AndroidComponent): RemoteConfig {
        val config = try {
            val json = (component as PreferencesComponent).preferences().getString("config", "{}")
            JSONObject(json ?: "{}")
        } catch (e: Exception) {
            Log.e(ConfigStore.TAG, "Error reading config from shared preferences", e)
            JSONObject()
        }
        return RemoteConfig(config)
    }
}
