/*
 * Passes a loaded app open ad on to the wrapped callback. On failure it retries loadFromList
 * without the unit that failed.
 */
package ads

import app.ads2.ResultCallback
import com.google.android.gms.ads.appopen.AppOpenAd

class RetryLoadCallback(
    val callback: ResultCallback?,
    val adUnitIds: List<String>,
    val manager: AppOpenAdManager,
    val adUnitId: String
) : ResultCallback {
    override fun onSuccess(data: Any) {
        callback?.onSuccess(data as AppOpenAd)
    }

    override fun onError(e: NullPointerException) {
        val newList = adUnitIds.toMutableList().apply {
            // remove drops only the first match, so a unit listed twice is tried twice.
            remove(adUnitId)
        }
        manager.loadFromList(newList, callback)
    }

}
