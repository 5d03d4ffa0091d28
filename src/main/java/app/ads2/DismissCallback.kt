/*
 * Handles the outcome of showing one pooled interstitial and keeps InterstitialManager's shared
 * fields in step. showingAd tracks the show, lastShownTime is stamped on dismiss for the interval
 * check, and a failure hands off to showBackupInterstitial. Each path also closes a loading screen
 * opened with request code 1001 if LoadingScreenState says one is up.
 */
package app.ads2

import ads.interstitial.AdShowCallback
import android.app.Activity
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import common.LoadingScreenState
import org.greenrobot.eventbus.EventBus

// WHY: Hides the loading screen and reloads or falls back on ad events
internal class DismissCallback(
    val manager: InterstitialManager,
    val activity: Activity,
    val notifyDismiss: Boolean,
    val onDismiss: Runnable?,
    val placementKey: String,
    val reloadAfterClose: Boolean,
    val inputKey: String
) : AdShowCallback
{
    override fun onShown(network: AdNetwork?) {
        manager.showingAd = true
        // The pool entry must be removed before the reload below, because loadAd returns early
        // while adsPool still holds the unit's key.
        manager.adsPool.remove(placementKey)

        if (reloadAfterClose) {
            manager.loadAd(activity, inputKey, null)
        }

        if (LoadingScreenState.isShown) {
            LoadingScreenState.isShown = false
            activity.finishActivity(1001)
        }
    }

    override fun onDismissed(network: AdNetwork?) {
        manager.lastShownTime = System.currentTimeMillis()
        manager.showingAd = false

        if (LoadingScreenState.isShown) {
            LoadingScreenState.isShown = false
            activity.finishActivity(1001)
        }

        // Only one of the two runs: with notifyDismiss set, onDismiss is not called here.
        if (notifyDismiss) {
            EventBus.getDefault().post(OnInterstitialAdDismiss())
        } else {
            onDismiss?.run()
        }
    }

    override fun onFailed(errorMessage: String?) {
        manager.showingAd = false

        if (LoadingScreenState.isShown) {
            LoadingScreenState.isShown = false
            activity.finishActivity(1001)
        }

        manager.showBackupInterstitial(activity, notifyDismiss, onDismiss)
    }
}
