/*
 * Exposes the provider held by ads.AdsHolder, read again on every access.
 */
package util

object AdmobState {
    val instance get() = ads.AdsHolder.adsProvider
}
