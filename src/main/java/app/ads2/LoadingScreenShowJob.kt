/*
 * Shows a backup interstitial on a coroutine. It optionally opens LoadingActivity with request
 * code 1001 and suspends for loadingDelay, then shows adShower through a BackupDismissCallback
 * that wraps dismissCallback. LoadingScreenState.isShown keeps a second loading screen from
 * opening.
 */
package app.ads2

import ads.interstitial.AdShowCallback
import ads.interstitial.InterstitialAdvertisement
import android.app.Activity
import android.content.Intent
import android.util.Log
import com.screen.LoadingActivity
import common.LoadingScreenState
import kotlinx.coroutines.delay

// WHY: Loading screen + backup show coroutine
//      loading → delay → backupDismiss → show ad
internal class LoadingScreenShowJob(
    val showLoading: Boolean,
    val loadingDelay: Long,
    val activity: Activity,
    val adShower: InterstitialAdvertisement,
    val manager: InterstitialManager,
    val backupFlag: Boolean,
    val dismissCallback: AdShowCallback
)
{
    suspend fun run() {
        // loadingTime 0 gives loadingDelay 0 and skips both the screen and the wait, while the
        // delay still runs when a screen is already up.
        if (showLoading && loadingDelay > 0) {
            if (!LoadingScreenState.isShown) {
                LoadingScreenState.isShown = true
                activity.startActivityForResult(
                    Intent(activity, LoadingActivity::class.java), 1001
                )
            }
            delay(loadingDelay)
            Log.d("VeltelixPreloadInterstitial", "loading screen: ")
        }

        val callback = BackupDismissCallback(manager, backupFlag, dismissCallback, activity)
        adShower.show(activity, callback)
    }
}
