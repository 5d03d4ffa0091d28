/*
 * Two names, NativeAdManager and AdUnitLoader, for the same ads.core manager.
 */
package nativead

typealias NativeAdManager = ads.core.NativeAdManager

typealias AdUnitLoader = ads.core.NativeAdManager
