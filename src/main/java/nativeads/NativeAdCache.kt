/*
 * NativeAdCache is another name for ads.core.NativeAdManager.
 */
package nativeads

typealias NativeAdCache = ads.core.NativeAdManager
