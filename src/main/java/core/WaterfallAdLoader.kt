package core

import ads.core.NativeAdManager
import app.ads2.BannerPreloader

/** The native and banner loaders, side by side, for waterfall loads. */
class WaterfallAdLoader(val nativeAdManager: NativeAdManager, val bannerPreloader: BannerPreloader)
