/*
 * Handles one native ad unit's result. Success is forwarded to the caller; failure drops the unit
 * and calls loadNativeInternal with the rest, after the configured retry delay when it is above
 * zero.
 */
package app.ads2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ads.NativeAdvertisement
import nativead.AdUnitLoader
import ads.config.AdUnitItem
import kotlinx.coroutines.launch

class NativeLoadCallback(
    private val callback: AdLoadCallback<NativeAdvertisement>?,
    private val placementKey: String,
    private val activity: Context,
    private val loader: AdUnitLoader,
    private val adUnits: MutableList<AdUnitItem>,
    private val currentUnit: AdUnitItem
) {
    fun retryNativeLoad() {
        val activityScope = activity as AppCompatActivity?
        val retryConfig = loader.configHolder.getCachedConfig()?.setting
        val retryDelaySeconds = retryConfig?.retryDelay ?: 0
        if (retryDelaySeconds > 0) {
            activityScope?.lifecycleScope?.launch {
                // This calls the top-level suspend retryNativeLoad with arguments, not this
                // no-argument member. It waits retryDelay seconds plus under one second, so a
                // delay of 2 gives 2000 to 2999 ms.
                retryNativeLoad(retryDelaySeconds, adUnits, currentUnit, loader, activity, placementKey, callback)
            }
        } else {
            adUnits.remove(currentUnit)
            loader.loadNativeInternal(activity, placementKey, adUnits, callback)
        }
    }

    fun onNativeLoaded(view: NativeAdvertisement) {
        callback?.onSuccess(view)
        android.util.Log.d("TAG::", "loadNativeInternal: $placementKey onSuccess")
    }

    fun onNativeFailed() = retryNativeLoad()
}
