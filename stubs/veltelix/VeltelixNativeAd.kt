// Stand-in for the maker's house-ad native network (not available): every load goes unfilled.
package veltelix

import android.content.Context
import app.ads2.NativeLoadCallback
import app.ads2.api.NativeAdvertisement
import com.veltelix.ads.NativeAdView

class VeltelixNativeAd(val unitId: String?, val preview: Boolean) : NativeAdvertisement {
    override fun load(context: Context, callback: NativeLoadCallback): NativeAdvertisement {
        com.google.android.gms.ads.MobileAds.post { callback.onNativeFailed() }
        return this
    }

    override fun populate(nativeAdView: NativeAdView) {}
}
