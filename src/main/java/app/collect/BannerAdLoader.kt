/*
 * Puts a placement's banner into a container when that placement is switched on. isAdEnabled reads
 * the activity's ad store; loadBanner checks it first, then asks the shared banner preloader and
 * moves the delivered view into the container, hiding the container on any failure. showBanner is
 * the same call under another name.
 */
package app.collect

import ads.AdBannerCallback
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ads2.AdsManager
import app.ads2.BannerPreloader

/** Puts a placement's banner into its container, or hides the container when no banner comes. */
object BannerAdLoader {
    @JvmStatic
    fun isAdEnabled(activity: Activity, key: String): Boolean {
        val store = androidx.work.a_2.e(activity)
        // True only when ads are on and the config holds this key's placement with enabled set; a
        // null config or an unknown key gives false.
        return store.isEnabled() && store.getConfig()?.placements?.get(key)?.enabled == true
    }

    @JvmStatic
    fun loadBanner(activity: Activity, container: ViewGroup, key: String, callback: AdBannerCallback?) {
        if (!isAdEnabled(activity, key)) {
            container.visibility = View.GONE
            callback?.onFailed()
            return
        }
        val preloader = AdsManager.getInstance(activity).bannerPreloader.value as BannerPreloader
        preloader.loadBanner(activity, object : AdBannerCallback {
            override fun onLoaded(view: View?) {
                // A preloaded banner may still sit in the container of an earlier screen.
                (view?.parent as? ViewGroup)?.removeView(view)
                container.removeAllViews()
                container.addView(view)
                container.visibility = View.VISIBLE
                callback?.onLoaded(view)
            }

            override fun onFailed() {
                container.visibility = View.GONE
                callback?.onFailed()
            }
        }, key)
    }

    @JvmStatic
    fun showBanner(activity: Activity, container: ViewGroup, key: String, callback: AdBannerCallback?) =
        loadBanner(activity, container, key, callback)
}
