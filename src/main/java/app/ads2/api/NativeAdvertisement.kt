package app.ads2.api

import android.content.Context
import app.ads2.NativeLoadHelper
import com.veltelix.ads.NativeAdView

/** A loadable native ad that fills the app's native ad view. */
interface NativeAdvertisement {
    fun load(context: Context, callback: NativeLoadHelper): NativeAdvertisement
    fun populate(nativeAdView: NativeAdView)
    fun show(nativeAdView: NativeAdView) = populate(nativeAdView)
}
