/*
 * Runs a native-ad action later as a Runnable: type 0 loads and shows the ad for key through
 * nativeAdLoader, and any other type shows it through showNativeAd.
 */
package app.ads2

import androidx.fragment.app.Fragment
import com.veltelix.ads.NativeAdView

class AdDisplayTask(
    val advertisement: AdsManager,
    val fragment: Fragment,
    val key: String,
    val view: NativeAdView?,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 ->  advertisement.nativeAdLoader.loadAndShow(fragment, null, key, view, true)
            else -> advertisement.showNativeAd(fragment, view, key)
        }
    }
}
