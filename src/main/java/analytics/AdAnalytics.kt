package analytics

import android.content.Context
import androidx.core.os.bundleOf

/** Named events with optional parameters, logged like the screens' analytics. */
object AdAnalytics {
    @JvmStatic
    @JvmOverloads
    fun logEvent(context: Context, name: String?, params: Map<String?, Any?>? = null, flags: Int = 0) {
        val bundle = bundleOf(*params.orEmpty().map { (key, value) -> key.orEmpty() to value }.toTypedArray())
        AnalyticsBuilder(context).logEvent(bundle, name ?: return)
    }
}
