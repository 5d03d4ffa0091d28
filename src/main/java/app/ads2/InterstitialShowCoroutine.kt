/*
 * Shows a loaded interstitial, optionally behind a loading screen held for a fixed delay first.
 * The ad gets an InterstitialShowCallback built from the same arguments.
 */
package app.ads2

import android.app.Activity
import android.content.Intent
import ads.InterstitialAdvertisement
import com.screen.LoadingActivity
import common.LoadingScreen
import kotlinx.coroutines.delay

internal suspend fun showInterstitialWithLoading(
    showLoading: Boolean,
    loadingDelayMs: Long,
    activity: Activity,
    adCallback: InterstitialAdvertisement,
    preloader: InterstitialManager,
    showBackup: Boolean,
    inputKey: String,
    showLoadingAfterDismiss: Boolean,
    onDismissed: Runnable?,
    placementKey: String
) {
    // With showLoading false, or loadingDelayMs at 0 or below, the ad shows at once with no
    // loading screen.
    if (!showLoading || loadingDelayMs <= 0) {
        val callback = InterstitialShowCallback(preloader, showBackup, activity, inputKey, showLoadingAfterDismiss, onDismissed, placementKey)
        adCallback.show(activity, callback)
        return
    }

    // opens the loading screen once and keeps it for the delay
    if (!LoadingScreen.isShowing) {
        LoadingScreen.isShowing = true
        // Request code 1001 lets the show and dismiss callbacks close this screen with
        // finishActivity.
        activity.startActivityForResult(Intent(activity, LoadingActivity::class.java), 1001)
    }
    delay(loadingDelayMs)
    android.util.Log.d("VeltelixPreloadInterstitial", "loading screen: ")

    val callback = InterstitialShowCallback(preloader, showBackup, activity, inputKey, showLoadingAfterDismiss, onDismissed, placementKey)
    adCallback.show(activity, callback)
}
