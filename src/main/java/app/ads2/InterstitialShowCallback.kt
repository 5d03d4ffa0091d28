/*
 * Tracks an interstitial shown from InterstitialManager's pool. onShown marks an ad as showing,
 * takes it out of the pool and closes the loading screen. onDismissed records the show time and
 * hands control back, while onError falls back to a native backup. With showBackup set, a new load
 * for inputKey starts once the ad shows or fails.
 */
package app.ads2

import android.app.Activity
import ads.AdShowCallback
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import common.LoadingScreen
import org.greenrobot.eventbus.EventBus

class InterstitialShowCallback(
    private val preloader: InterstitialManager,
    private val showBackup: Boolean,
    private val activity: Activity,
    private val inputKey: String,
    private val showLoadingAfterDismiss: Boolean,
    private val onDismissed: Runnable?,
    private val placementKey: String
) : AdShowCallback {
    override fun onShown(network: AdNetwork) {
        android.util.Log.d("VeltelixPreloadInterstitial", "onAdShowedFullScreenContent: ")
        preloader.showingAd = true
        // Removing the ad here means a later lookup for this placement will not find the ad that
        // is already being shown.
        preloader.adsPool.remove(placementKey)
        val act = activity
        // closes the loading screen if it is still open
        if (LoadingScreen.isShowing) {
            LoadingScreen.isShowing = false
            act.finishActivity(1001)
        }
        if (showBackup) {
            preloader.loadAd(act, inputKey, null)
        }
    }

    override fun onDismissed(network: AdNetwork) {
        android.util.Log.d("VeltelixPreloadInterstitial", "onAdDismissedFullScreenContent: ")
        // lastShownTime is set only on dismissal, not when the ad first appears.
        preloader.lastShownTime = System.currentTimeMillis()
        preloader.showingAd = false
        if (showLoadingAfterDismiss) {
            EventBus.getDefault().post(OnInterstitialAdDismiss())
        } else {
            onDismissed?.run()
        }
    }

    override fun onError(message: String?) {
        android.util.Log.d("VeltelixPreloadInterstitial", "onAdFailedToShowFullScreenContent: $message")
        preloader.showingAd = false
        if (showBackup) {
            preloader.loadAd(activity, inputKey, null)
        }
        preloader.showNativeBackup(activity, inputKey, onDismissed)
    }
}
