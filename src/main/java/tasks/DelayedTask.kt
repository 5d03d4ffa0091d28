package tasks

import android.os.Handler
import androidx.fragment.app.Fragment
import ads.core.NativeAdManager
import com.veltelix.ads.NativeAdView

/** Refreshes a shown native placement when its (or the backup's) next ad is ready. */
class DelayedTask(
    private val manager: NativeAdManager,
    private val placementKey: String,
    private val fragment: Fragment,
    private val handler: Handler,
    private val view: NativeAdView,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // fallbackKey is cast to String; a null or non-String value throws here. When neither
        // placement is ready, the run does nothing.
        if (manager.isAdReady(placementKey) || manager.isAdReady(manager.fallbackKey as String)) {
            manager.showNativeAd(fragment, handler, placementKey, view, false)
        }
    }
}
