/*
 * Schedules one daily notification through WorkManager, converts ad settings and placements to and
 * from JSON, and creates shared ad singletons chosen by the type field. scheduleDailyWork picks
 * the next notification still due today, or else the first one tomorrow. It then enqueues a
 * one-time DailyWorker under a unique name, and cancelDailyWork cancels that same name.
 * parseAdConfig and adConfigToJson use the same keys, and both default interval to 30.
 * getConfigStore and getOpenAdLoader create their shared instances on first use.
 */
package androidx.work

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import ads.config.AdManagerConfigStore
import ads.config.AdPlacement
import ads.config.AdSettings
import app.ads2.AdBlockManager
import app.ads2.OpenAdLoader
import adtypes.AdType
import ads.AppOpenAdManager
import com.veltelix.notification.DailyWorker
import com.veltelix.notification.Notification
import com.veltelix.notification.NotificationConfig
import sorting.NotificationComparator
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * The value of type decides what initSingletons creates.
 */
class AdHelper(var type: Int) {

    // Only the known variant ids are kept; any other value falls back to 0.
    constructor(type: Int, marker: Int) : this(if (type in 1..14 || type == 28) type else 0)

    companion object {
        @JvmStatic
        fun cancelDailyWork(context: Context?) {
            try {
                // A null context throws here, and that exception is caught and printed along with
                // any WorkManager failure.
                WorkManager.getInstance(context!!).cancelUniqueWork("DailyWorker")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun scheduleDailyWork(context: Context?, config: NotificationConfig, smallIconId: Int) {
            val now = Calendar.getInstance()
            val scheduleTime = Calendar.getInstance()

            // The loop below stops at the first match in this order, so the comparator decides
            // which notification wins when several are still ahead today.
            val list: List<Notification> = config.notifications.sortedWith(NotificationComparator(2))

            val currentHour = now[Calendar.HOUR_OF_DAY]
            val currentMinute = now[Calendar.MINUTE]

            // Next notification later today, otherwise the first one of the list tomorrow.
            var notification: Notification? = null
            for (value in list) {
                // Because && binds tighter than ||, this means a later minute in the same hour, or
                // any later hour, and a missing minute counts as 0. At 14:30 an entry at 14:45 or
                // 15:00 matches, but one at 14:30 does not.
                if (value.hourOfDay == currentHour && (value.minOfHour ?: 0) > currentMinute ||
                    value.hourOfDay > currentHour
                ) {
                    notification = value
                    break
                }
            }

            if (notification == null) {
                notification = list.firstOrNull()
                // With an empty list nothing is enqueued, and any queued DailyWorker is left in
                // place.
                if (notification == null) return
            }

            scheduleTime[Calendar.HOUR_OF_DAY] = notification.hourOfDay
            scheduleTime[Calendar.MINUTE] = notification.minOfHour ?: 0

            scheduleTime[Calendar.SECOND] = 0

            // The fallback entry, or one due this very minute, already lies in the past, so it
            // moves a day ahead. At 22:10 with a first entry at 08:00, this gives 08:00 tomorrow,
            // a delay of about 9 h 50 min.
            if (scheduleTime.before(now)) {
                scheduleTime.add(Calendar.HOUR_OF_DAY, 24)
            }

            // The log divides with integers, so it shows whole minutes only.
            val delay = scheduleTime.timeInMillis - now.timeInMillis
            Log.d(
                "TAG::",
                "scheduleWork: " + delay / 1000 / 60 + " minute"
            )

            // These keys carry the chosen notification and icon to the worker as input data.
            val inputData = HashMap<String, Any?>()
            inputData["noti_id"] = notification.id
            inputData["small_icon_id"] = smallIconId

            val request = OneTimeWorkRequest.Builder(DailyWorker::class.java)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(Data.Builder().putAll(inputData).build())
                .addTag("TAG_OUTPUT")
                .build()

            // With REPLACE, each call replaces any pending DailyWorker, so at most one is queued
            // under this name.
            WorkManager.getInstance(context!!).enqueueUniqueWork("DailyWorker", ExistingWorkPolicy.REPLACE, request)
        }

        // Labels are matched ignoring case, in declaration order. Null or unmatched input gives
        // UNKNOWN.
        @JvmStatic
        fun findValue(s: String?): AdType {
            for (adType in AdType.values()) {
                if (adType.label.equals(s, ignoreCase = true)) {
                    return adType
                }
            }
            return AdType.UNKNOWN
        }

        @JvmStatic
        fun getConfigStore(context: Context): AdManagerConfigStore {
            // The first call stores an instance built from its context, and later calls return
            // that instance whatever context they pass.
            if (AdManagerConfigStore.instance == null) {
                AdManagerConfigStore.instance = AdManagerConfigStore(context)
            }
            return AdManagerConfigStore.instance!!
        }

        @JvmStatic
        fun parseAdConfig(data: JSONObject?): AdSettings {
            // Missing keys take their defaults. For example, {"interval":60} gives enable true,
            // interval 60, banner interval 0, no preload, attempt limit -1 and no waterfall delay.
            if (data == null) return AdSettings()
            try {
                val adConfig = AdSettings()

                adConfig.enable = data.optBoolean("enable", true)
                adConfig.interval = data.optInt("interval", 30)
                adConfig.bannerInterval = data.optInt("banner_interval", 0)
                adConfig.preloadBanner = data.optBoolean("preload_banner", false)
                adConfig.attemptLoadLimit = data.optInt("attempt_load_limit", -1)
                adConfig.delayWaterfallCall = data.optInt("delay_waterfall_call", 0)

                return adConfig
            } catch (e: Exception) {
                e.printStackTrace()
                return AdSettings()
            }
        }

        @JvmStatic
        fun adConfigToJson(config: AdSettings?): JSONObject? {
            if (config == null) return null
            try {
                val json = JSONObject()
                json.put("enable", config.enable)
                // A null interval is written as 30, the same default parseAdConfig reads back.
                json.put("interval", config.interval ?: 30)
                json.put("banner_interval", config.bannerInterval)
                json.put("preload_banner", config.preloadBanner)
                json.put("attempt_load_limit", config.attemptLoadLimit)
                json.put("delay_waterfall_call", config.delayWaterfallCall)
                return json
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        @JvmStatic
        fun adPlacementToJson(config: AdPlacement?): JSONObject? {
            if (config == null) return null
            try {
                val json = JSONObject()
                json.put("unit", config.unit)
                json.put("enable", config.enable)
                json.put("position", config.position)
                json.put("collapsible", config.collapsible)
                json.put("show_direct", config.showDirect)
                json.put("ad_size", config.adSize)
                json.put("placement_id", config.placementId)
                json.put("admob_native_layout_res", config.admobNativeLayoutRes)
                json.put("loading_enable", config.loadingEnable)
                json.put("loading_time", config.loadingTime)
                json.put("native_backup", config.nativeBackup)
                // The nested native config goes through its own serializer, and a JSONException
                // from any put makes the method return null.
                json.put("native_config", NativeConfigSerializer.toJson(config.nativeConfig))
                json.put("fsn_placement", config.fsnPlacement)
                return json
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }
    }

    fun initialize(application: Application) = initSingletons(application)

    fun initSingletons(application: Application) {
        // Type 5 creates only AdBlockManager; any other type creates the app-open manager and
        // OpenAdLoader.
        when (type) {
            5 -> AdBlockManager.instance = AdBlockManager(application)
            else -> {
                AppOpenAdManager.instance = AppOpenAdManager(application)
                OpenAdLoader.instance = OpenAdLoader(application)
            }
        }
    }

    /**
     * When no loader exists, the helper held in OpenAdLoader.config builds the singletons under a
     * lock on this helper. If that helper's type is 5, no loader is created, and the !! below
     * throws.
     */
    fun getOpenAdLoader(activity: Activity): OpenAdLoader {
        if (OpenAdLoader.instance == null) {
            synchronized(this) {
                val config = OpenAdLoader.config
                config.initSingletons(activity.application)
            }
        }
        return OpenAdLoader.instance!!
    }
}
