package openad

import app.ads2.ResultCallback

/** Loads an app-open unit list through the app-open manager. */
class AdOpenAdLoader {
    fun load(unitKey: String, callback: ResultCallback?) {
        val manager = ads.AppOpenAdManager.instance
        // With no manager yet, the callback gets an error instead of the load being attempted; a
        // null callback hears nothing.
        if (manager == null) callback?.onError(NullPointerException("Open ads are not initialized")) else manager.loadAd(unitKey, callback)
    }
}
