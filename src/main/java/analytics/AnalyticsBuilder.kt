package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Screen analytics over Firebase Analytics; each screen reaches the logger under its own name. */
class AnalyticsBuilder(private val context: Context) {
    /**
     * Every accessor returns this, so any chained name ends at the same logEvent.
     */
    fun build() = this
    val eventLogger get() = this
    fun eventLogger() = this
    fun getTracker() = this
    fun tracker() = this
    fun logger() = this
    fun getLogger() = this

    /**
     * The Firebase instance is fetched from the context on each call; params may be null.
     */
    fun logEvent(params: Bundle?, name: String) = FirebaseAnalytics.getInstance(context).logEvent(name, params)

    fun track(params: Bundle?, name: String) = logEvent(params, name)
}
