/*
 * Gives fragments here the support package's interstitial helper, unchanged.
 */
package app.ext

import androidx.fragment.app.Fragment
import app.support.showInterstitialAd as interstitialAd

fun Fragment.showInterstitialAd(adUnit: String, runnable: Runnable?) = interstitialAd(adUnit, runnable)
