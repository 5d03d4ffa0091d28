package nativead

typealias NativeAd = app.ads2.api.NativeAdvertisement

typealias NativeAdManager = ads.core.NativeAdManager

typealias AdUnitLoader = ads.core.NativeAdManager
