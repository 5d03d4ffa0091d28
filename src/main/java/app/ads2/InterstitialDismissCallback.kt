/*
 * Show callback that closes the loading screen, if one is up, as soon as the interstitial shows,
 * is dismissed or fails. On dismiss or error it then either posts an OnInterstitialAdDismiss event
 * or runs the caller's runnable.
 */
package app.ads2

import android.app.Activity
import ads.AdShowCallback
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import common.LoadingScreen
import org.greenrobot.eventbus.EventBus

class InterstitialDismissCallback(
    private val activity: Activity,
    private val showLoadingAfterDismiss: Boolean,
    private val onDismissed: Runnable?
) : AdShowCallback {
    override fun onShown(network: AdNetwork) {
        if (LoadingScreen.isShowing) {
            LoadingScreen.isShowing = false
            // 1001 is the request code showInterstitialWithLoading uses to start LoadingActivity,
            // so this finishes that screen.
            activity.finishActivity(1001)
        }
    }

    override fun onDismissed(network: AdNetwork) {
        if (LoadingScreen.isShowing) {
            LoadingScreen.isShowing = false
            activity.finishActivity(1001)
        }
        // When showLoadingAfterDismiss is set, the runnable is not run here and the event goes out
        // instead.
        if (showLoadingAfterDismiss) {
            EventBus.getDefault().post(OnInterstitialAdDismiss())
        } else {
            onDismissed?.run()
        }
    }

    override fun onError(message: String?) {
        if (LoadingScreen.isShowing) {
            LoadingScreen.isShowing = false
            activity.finishActivity(1001)
        }
        if (showLoadingAfterDismiss) {
            EventBus.getDefault().post(OnInterstitialAdDismiss())
        } else {
            onDismissed?.run()
        }
    }
}
