package config

import android.app.Activity
import ads.config.AdManagerConfigStore
import remote.RemoteConfigClient
import remoteconfig.RemoteConfigManager

/** Once the fetch is done: reads the ad unit and placement keys into the config store, then goes on. */
class RemoteConfigFetchCallback(
    private val client: RemoteConfigClient,
    private val unitKey: String,
    private val placementKey: String,
    private val store: AdManagerConfigStore,
    private val activity: Activity,
    private val callback: Runnable?,
    private val kind: Int,
) : Runnable {
    /**
     * A JSONException skips the store update, so the store keeps what it held. The callback runs
     * either way.
     */
    override fun run() {
        val remote = RemoteConfigManager(client.type)
        try {
            store.update(remote.getString(unitKey), remote.getString(placementKey))
        } catch (e: org.json.JSONException) {
            e.printStackTrace()
        }
        callback?.run()
    }
}
