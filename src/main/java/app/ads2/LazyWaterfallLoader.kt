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
        // owner must be an AdViewManager with both loaders set; a null or wrong type fails the
        // cast.
        val viewManager = owner as AdViewManager
        return WaterfallAdLoader(viewManager.nativeAdManager as NativeAdManager, viewManager.bannerPreloadManager as BannerPreloadManager)
    }
}
