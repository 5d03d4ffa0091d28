package app.ads2.api

import android.app.Activity
import app.ads2.InterstitialLoadCallback

/** A loadable, showable interstitial; implementations name the load step load or prepare. */
interface InterstitialAdvertisement {
    /**
     * load and prepare default to each other, so an implementation must override at least one, or
     * a call recurses until the stack overflows.
     */
    fun load(activity: Activity, callback: InterstitialLoadCallback): InterstitialAdvertisement = prepare(activity, callback)
    fun prepare(activity: Activity, callback: InterstitialLoadCallback): InterstitialAdvertisement = load(activity, callback)
    fun show(activity: Activity, callback: callbacks.AdShowCallback)
}
