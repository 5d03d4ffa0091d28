/*
 * Runs the direct show flow that showDirectAd launches on the main dispatcher, using the manager's
 * adsPool and the shared LoadingScreenState. The loading screen opened here with request code 1001
 * is closed on each early exit, or later by DismissCallback when the pooled ad shows, dismisses or
 * fails.
 */
package app.ads2

import android.app.Activity
import android.content.Intent
import com.screen.LoadingActivity
import ads.config.AdPlacement
import common.LoadingScreenState
import kotlinx.coroutines.delay

// WHY: Entry point coroutine for interstitial show flow
//      Checks ads enabled → loading screen → delay → native backup → show ad
internal class ShowInterstitialJob(
    val activity: Activity,
    val onComplete: Runnable?,
    val config: AdPlacement?,
    val adEnabled: Boolean,
    val showLoading: Boolean,
    val loadingDelay: Long,
    val manager: InterstitialManager,
    val placementKey: String,
    val reloadOnDismiss: Boolean
)
{
    suspend fun run() {
        if (!androidx.work.a_2.e(activity).isEnabled()) {
            if (LoadingScreenState.isShown) {
                LoadingScreenState.isShown = false
                activity.finishActivity(1001)
            }
            onComplete?.run()
            return
        }

        val unitKey = config?.unit ?: ""
        if (!adEnabled || unitKey.isEmpty()) {
            onComplete?.run()
            return
        }

        if (showLoading && loadingDelay > 0) {
            if (!LoadingScreenState.isShown) {
                LoadingScreenState.isShown = true
                activity.startActivityForResult(
                    Intent(activity, LoadingActivity::class.java), 1001
                )
            }
            delay(loadingDelay)
        }

        // A shown native backup does not end the flow: an interstitial is still tried below, and
        // backupShown decides whether DismissCallback posts an event or runs onComplete.
        val backupShown = manager.isNativeBackupAvailable(activity, placementKey)
        if (backupShown) {
            manager.showNativeBackup(activity, placementKey, onComplete)
        }

        if (manager.adsPool.containsKey(unitKey)) {
            val adSlot = manager.adsPool[unitKey]
            if (adSlot == null) {
                if (LoadingScreenState.isShown) {
                    LoadingScreenState.isShown = false
                    activity.finishActivity(1001)
                }
                onComplete?.run(); return
            }
            // The arguments go by position: unitKey fills DismissCallback's placementKey, so
            // onShown removes this unit's pool entry, and placementKey fills inputKey for the
            // reload.
            adSlot.show(activity, DismissCallback(
                manager, activity, backupShown, onComplete, unitKey, reloadOnDismiss, placementKey
            ))
        } else {
            // showLoading is passed as the reloadAfterClose argument, and the launched backup show
            // runs only after the screen below is closed.
            manager.showBackupInterstitial(activity, showLoading, onComplete)
            if (LoadingScreenState.isShown) {
                LoadingScreenState.isShown = false
                activity.finishActivity(1001)
            }
        }
    }
}
