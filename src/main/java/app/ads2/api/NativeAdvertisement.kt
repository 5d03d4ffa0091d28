package app.ads2.api

import android.content.Context
import app.ads2.NativeLoadCallback
import com.veltelix.ads.NativeAdView

/** A loadable native ad that fills the app's native ad view. */
interface NativeAdvertisement {
    fun load(context: Context, callback: NativeLoadCallback): NativeAdvertisement
    fun populate(nativeAdView: NativeAdView)
    /**
     * show defaults to populate; override show to do more than fill the view.
     */
    fun show(nativeAdView: NativeAdView) = populate(nativeAdView)
}
