package adview

/** Holds what an ad view needs from AdsManager: the native and banner loaders, a cache, a waterfall loader. */
class AdViewManager {
    /**
     * These are typed Any, so readers must cast; LazyInstanceFactory casts the first two.
     */
    var nativeAdManager: Any? = null
    var bannerPreloadManager: Any? = null
    var preloadCache: Lazy<Any>? = null
    var waterfallLoader: Lazy<Any>? = null
}
