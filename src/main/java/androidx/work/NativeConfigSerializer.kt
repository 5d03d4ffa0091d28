package androidx.work

import ads.config.NativeConfig
import org.json.JSONObject

/** native_config as ads_config_placement carries it (AdManagerConfigStore reads the same names). */
object NativeConfigSerializer {
    @JvmStatic
    fun toJson(config: NativeConfig?): JSONObject? = config?.let {
        // A null config gives null, not an empty object; when present, all four keys are always
        // written.
        JSONObject().put("countdown_time", it.countdownTime).put("delay_time", it.delayTime)
            .put("countdown_reload", it.countdownReload).put("refresh_interval", it.refreshInterval)
    }
}
