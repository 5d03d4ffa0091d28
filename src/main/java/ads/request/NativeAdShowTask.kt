package ads.request

import app.ads2.AdsManager
import app.ads2.NativeAdFragment

/** Once the full-screen native placement has loaded (kind 15), shows it in the fragment's ad view. */
class NativeAdShowTask(private val manager: AdsManager, private val fragment: NativeAdFragment, private val key: String, private val kind: Int) : Runnable {
    /**
     * The binding is read when the task runs, not when it is built; a null binding passes a null
     * view.
     */
    override fun run() = manager.loadNativeAd(fragment, fragment.binding?.nativeAd, key)
}
