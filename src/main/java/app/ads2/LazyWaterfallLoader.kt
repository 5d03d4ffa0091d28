package app.ads2

import adview.AdViewManager
import core.WaterfallAdLoader
import nativead.NativeAdManager

/** LazyInstanceFactory.kt's kind 1, the one the app builds: AdsManager's waterfall loader. */
class LazyInstanceFactory(
    private val owner: Any,
    private val targetType: Int
) : () -> Any {
    override fun invoke(): Any {
        val o = owner
        val p = o as AdViewManager
        return WaterfallAdLoader(p.nativeAdManager as NativeAdManager, p.bannerPreloadManager as BannerPreloadManager)
    }
}
