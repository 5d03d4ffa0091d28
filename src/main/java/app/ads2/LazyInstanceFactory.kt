/*
 * Builds an object on demand from owner, with targetType choosing what is built; it is a () ->
 * Any, so it can be passed to lazy. Each branch casts owner to the type it expects, so an owner
 * that does not match its number throws ClassCastException on the first invoke. Several branches
 * open a private SharedPreferences file by name from the owner's context; others build
 * DebugAdsPreferences or fetch FirebaseAnalytics.
 */
package app.ads2

import analytics.FacebookEventTracker
import analytics.FirebaseEventTracker
import android.app.Application
import android.content.Context
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity
import com.google.firebase.analytics.FirebaseAnalytics
import config.AdsConfigRepository
import config.DebugAdsPreferences
import events.EventLoggerProvider
import notification.NotificationConfigStore
import tracking.TrackingPreferences

class LazyInstanceFactory(
    private val owner: Any,
    private val targetType: Int
) : () -> Any {
    override fun invoke(): Any {
        val o = owner

        return when (targetType) {
            0 -> {
                val activity = o as VeltelixConfigDebuggerActivity
                DebugAdsPreferences(activity)
            }
            // 1: moved to app/ads2/LazyWaterfallLoader.kt
            2 -> {
                val app = o as Application
                androidx.work.a_2.e(app)
            }
            3 -> {
                val p = o as EventLoggerProvider
                com.facebook.appevents.j_2(p.context as Context)
            }
            4 -> {
                val provider = o as DebugAdsPreferences
                // Cases 4, 5 and 8 and the else branch each name a different preferences file, so
                // their stored keys never mix.
                provider.context.getSharedPreferences("VeltelixAdsLocalConfig", Context.MODE_PRIVATE)
            }
            5 -> {
                val provider = o as AdsConfigRepository
                provider.context.getSharedPreferences("AppAdsConfig", Context.MODE_PRIVATE)
            }
            6 -> {
                val p = o as FacebookEventTracker
                com.facebook.appevents.j_2(p.context)
            }
            7 -> {
                val p = o as FirebaseEventTracker
                FirebaseAnalytics.getInstance(p.context)
            }
            8 -> {
                val p = o as NotificationConfigStore
                p.context.getSharedPreferences("PREF_NOTIFICATION_CONFIG", Context.MODE_PRIVATE)
            }
            else -> {
                val p = o as TrackingPreferences
                p.context.getSharedPreferences("TrackingSharePref", Context.MODE_PRIVATE)
            }
        }
    }
}
