/*
 * Turns event maps into Bundles and hands them to AnalyticsBuilder, which logs them through
 * Firebase Analytics. Revenue takes the same path as an ad_revenue event, while impressions only
 * reach the debug log.
 */
package analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

/** Named events with optional parameters, logged like the screens' analytics; also ad impressions and revenue. */
object AdAnalytics {
    @JvmStatic
    @JvmOverloads
    fun logEvent(activity: Context, eventName: String?, params: Map<out String?, Any?>? = null, flags: Int = 0) {
        // Null keys become empty strings, and a null map gives an empty bundle.
        val bundle = bundleOf(*params.orEmpty().map { (key, value) -> key.orEmpty() to value }.toTypedArray())
        // A null event name returns before anything is logged.
        AnalyticsBuilder(activity).logEvent(bundle, eventName ?: return)
    }

    @JvmStatic
    fun log(context: Context, eventName: String, params: Map<String, Any?>) = logEvent(context, eventName, params)

    /**
     * The network parameter is null when responseInfo is null.
     */
    fun logAdRevenue(context: Context, adValue: AdValue, responseInfo: ResponseInfo?) = logEvent(
        context, "ad_revenue",
        mapOf("value_micros" to adValue.valueMicros, "currency" to adValue.currencyCode, "network" to responseInfo?.mediationAdapterClassName),
    )

    /**
     * Writes only a debug line under the AdAnalytics tag; nothing goes to Firebase.
     */
    fun logAdImpression(adValue: AdValue, adUnitId: String?, mediationAdapterClassName: String?, networkName: String?, adType: String) =
        android.util.Log.d("AdAnalytics", "impression $adType $adUnitId $networkName ${adValue.valueMicros}")
}
