package com.applovin.impl.sdk

/** The app's back action on a full-screen ad (kind 1): back is held until the ad's close button. */
class IgnoreBackAction(private val kind: Int) : Runnable {
    /**
     * Running this does nothing for any kind, so the back press is absorbed.
     */
    override fun run() {}
}
