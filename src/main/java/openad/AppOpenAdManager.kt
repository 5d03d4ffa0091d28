/*
 * Package openad's name for the ads package's AppOpenAdManager.
 */
package openad

typealias AppOpenAdManager = ads.AppOpenAdManager
