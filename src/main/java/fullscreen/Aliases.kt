/*
 * Package-local names for the ads full-screen callback and the app-open manager.
 */
package fullscreen

typealias FullScreenCallbackAdapter = ads.FullScreenCallback

typealias OpenAdController = ads.AppOpenAdManager
