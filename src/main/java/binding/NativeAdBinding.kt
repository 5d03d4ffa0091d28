package binding

import androidx.constraintlayout.widget.ConstraintLayout
import com.veltelix.ads.NativeAdView

/** Binding of the full-screen native layout: its root and the native ad view. */
class NativeAdBinding(@JvmField val root: ConstraintLayout, @JvmField val nativeAd: NativeAdView)
