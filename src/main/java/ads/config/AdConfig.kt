/*
 * Holds the ad configuration parsed from two remote JSON strings: named unit lists, tried in
 * order, and a placements document with a settings object and per-placement objects.
 * AdManagerConfigStore.update builds a complete AdConfig and swaps it in with one assignment, and
 * every reader accessor returns that same snapshot. Most read-only properties are extra names over
 * the same few fields.
 */
package ads.config

import android.content.Context
import androidx.work.AdHelper
import org.json.JSONObject

/** Global ad settings (the "setting" object of ads_config_placement, read by AdHelper.parseAdConfig). */
class AdSettings {
    var enable = true
    var interval: Int? = 30
    var bannerInterval = 0
    var preloadBanner = false
    var attemptLoadLimit = -1
    var delayWaterfallCall = 0
    var adsEnabled get() = enable; set(value) { enable = value }
    /**
     * Falls back to 30 when interval has been set to null.
     */
    val seconds get() = interval ?: 30
    val blockThreshold get() = attemptLoadLimit
    val retryDelay get() = delayWaterfallCall
}

class NativeConfig(val countdownTime: Int = 0, val delayTime: Int = 0, val countdownReload: Int = 0, val refreshInterval: Int = 0)

/** One placement (a screen's ad slot): which unit list it takes and how it is shown. */
class AdPlacement {
    var unit = ""
    var enable = false
    var position: String? = null
    var collapsible: String? = null
    var showDirect = false
    var adSize: String? = null
    var placementId: String? = null
    var admobNativeLayoutRes: String? = null
    var loadingEnable = false
    var loadingTime = 1
    var nativeBackup: String? = null
    var nativeConfig: NativeConfig? = null
    var fsnPlacement: String? = null
    val enabled get() = enable
    val adUnitId get() = unit
    val id get() = unit
    val unitKey get() = unit
    val collectionKey get() = unit
    val adType get() = unit
    /**
     * A placement shown directly is not preloaded, and the reverse.
     */
    val preload get() = !showDirect
    val nativeSettings get() = nativeConfig

    companion object {
        var instance: AdPlacement? = null
    }
}

/** One ad unit of a unit list, tried in order (a waterfall). */
class AdUnitItem(val network: String, val unitId: String, val enable: Boolean, val placementId: String?, val position: String?, val positionEnabled: Boolean) {
    val adNetwork get() = network
    val adUnit get() = unitId
    val enabled get() = enable
}

class AdConfig(val settings: AdSettings, val placements: Map<String, AdPlacement>, val adUnits: Map<String, List<AdUnitItem>>) {
    val setting get() = settings
    val config get() = settings
    val admobSettings get() = settings
    val interval get() = settings
    val unitLists get() = adUnits
    val adCollections get() = adUnits
    val adUnitsByPlacement get() = adUnits
    val units get() = adUnits
}

/** The ad configuration of the process, filled from the remote keys ads_config_unit and ads_config_placement. */
class AdManagerConfigStore(context: Context) {
    private var current: AdConfig? = null

    fun update(unitsJson: String, placementsJson: String) {
        // Blank input counts as an empty object, so an unset remote key yields empty maps;
        // malformed non-blank JSON throws and leaves the previous config in place.
        val units = JSONObject(unitsJson.ifBlank { "{}" })
        val root = JSONObject(placementsJson.ifBlank { "{}" })
        val placements = root.optJSONObject("placements") ?: JSONObject()
        // Settings come from AdHelper.parseAdConfig, which is passed null when the setting object
        // is missing.
        current = AdConfig(
            AdHelper.parseAdConfig(root.optJSONObject("setting")),
            placements.keys().asSequence().associateWith { parsePlacement(placements.getJSONObject(it)) },
            units.keys().asSequence().associateWith { key ->
                val list = units.getJSONArray(key)
                (0 until list.length()).map { list.getJSONObject(it).run {
                    // A unit is enabled unless enable is explicitly false; a missing network or
                    // unit_id becomes an empty string, while empty placement_id and position
                    // become null. A unit key whose value is not an array throws.
                    AdUnitItem(optString("network"), optString("unit_id"), optBoolean("enable", true),
                        optString("placement_id").ifEmpty { null }, optString("position").ifEmpty { null }, optBoolean("position_enable"))
                } }
            },
        )
    }

    /**
     * Optional strings store empty as null, but unit stays an empty string; enable and show_direct
     * default to false and loading_time to 1.
     */
    private fun parsePlacement(json: JSONObject) = AdPlacement().apply {
        unit = json.optString("unit")
        enable = json.optBoolean("enable")
        position = json.optString("position").ifEmpty { null }
        collapsible = json.optString("collapsible").ifEmpty { null }
        showDirect = json.optBoolean("show_direct")
        adSize = json.optString("ad_size").ifEmpty { null }
        placementId = json.optString("placement_id").ifEmpty { null }
        admobNativeLayoutRes = json.optString("admob_native_layout_res").ifEmpty { null }
        loadingEnable = json.optBoolean("loading_enable")
        loadingTime = json.optInt("loading_time", 1)
        nativeBackup = json.optString("native_backup").ifEmpty { null }
        // Absent native_config leaves nativeConfig null; present but partial fields default to 0.
        nativeConfig = json.optJSONObject("native_config")?.run {
            NativeConfig(optInt("countdown_time"), optInt("delay_time"), optInt("countdown_reload"), optInt("refresh_interval"))
        }
        fsnPlacement = json.optString("fsn_placement").ifEmpty { null }
    }

    /**
     * Each of these accessors returns the same snapshot, null until update has run.
     */
    fun getConfig() = current
    val c get() = current
    fun getCachedConfig() = current
    fun config() = current
    fun currentConfig() = current
    /**
     * Ads count as disabled before the first update, since a null config does not equal true.
     */
    fun isEnabled() = current?.settings?.enable == true
    fun isAdsEnabled() = isEnabled()
    fun isReady() = isEnabled()

    companion object {
        @JvmField
        var instance: AdManagerConfigStore? = null

        @JvmStatic
        fun getInstance(context: Context) = androidx.work.a_2.e(context)
    }
}
