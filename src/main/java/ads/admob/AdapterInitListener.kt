/*
 * Receives the Mobile Ads SDK initialization result and logs each mediation adapter's name,
 * description and latency at debug level. It then runs the optional onReady action, and a null
 * action skips that step.
 */
package ads.admob

import android.annotation.SuppressLint
import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

private const val TAG = "TAG::"

@SuppressLint("LogNotTimber")
class AdapterInitListener(private val onReady: Runnable?) : OnInitializationCompleteListener {

    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        initializationStatus.getAdapterStatusMap().forEach { (key, value) ->
            Log.d(TAG, String.format(
                "Adapter name: %s, Description: %s, Latency: %d",
                key,
                value.description,
                value.latency
            ))
        }

        // This runs after the loop whatever state each adapter reported, because nothing here
        // checks adapter readiness.
        onReady?.run()
    }
}
