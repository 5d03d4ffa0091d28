package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** The one remote-config reader; the screens reach it under several names (see the aliases). */
class RemoteConfigManager(val type: Int = 12) {
    /**
     * Always the default FirebaseRemoteConfig instance; type does not change which one.
     */
    fun getRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    fun getString(key: String) = getRemoteConfig().getString(key)
    fun getBoolean(key: String) = getRemoteConfig().getBoolean(key)
    /**
     * These three are the plain boolean read, with no override logic of their own.
     */
    fun getFeatureFlag(key: String) = getBoolean(key)
    fun isEnabled(key: String) = getBoolean(key)
    fun getBooleanOverride(key: String) = getBoolean(key)

    /** The key's JSON value as a T (Kotlin reflection adapters: this build makes no generated ones). */
    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T> get(key: String): T = moshi.adapter<T>().fromJson(getString(key)) as T

    companion object {
        /**
         * One Moshi for all reads; the adapters it builds are cached inside it.
         */
        val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }
}
