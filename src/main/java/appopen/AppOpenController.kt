/*
 * Makes ads.AppOpenAdManager available as appopen.AppOpenController; no new type.
 */
package appopen

typealias AppOpenController = ads.AppOpenAdManager
