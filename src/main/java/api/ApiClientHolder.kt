package api

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's remote-config holder. */
class ApiClientHolder {
    /**
     * Every call returns the shared default FirebaseRemoteConfig; no holder keeps its own.
     */
    fun getRemoteConfig() = FirebaseRemoteConfig.getInstance()
}
