/*
 * Keeps a blocklist of ad unit IDs for each session. Every no-fill or invalid-request failure adds
 * one to that unit's counter. Once the counter reaches the configured threshold, the ID joins
 * blockedUnitIds, which the loaders check through isBlocked before they request an ad. The manager
 * registers for activity callbacks when it is built, and it clears both collections when the
 * launcher activity is destroyed.
 */
package app.ads2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

class AdBlockManager(
    val application: Application
) : Application.ActivityLifecycleCallbacks, androidx.lifecycle.DefaultLifecycleObserver {

    val blockedUnitIds = LinkedHashSet<String>()
    /**
     * Counts keep rising after a unit is blocked, until the next reset clears them.
     */
    val attemptCounts = LinkedHashMap<String, Int>()

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun recordFailure(unitId: String, error: LoadAdError) {
        // Any other error code is ignored: it is not counted and cannot block the unit.
        if (error.code == AdRequest.ERROR_CODE_NO_FILL || error.code == AdRequest.ERROR_CODE_INVALID_REQUEST) {
            val attempts = attemptCounts.getOrDefault(unitId, 0) + 1
            attemptCounts[unitId] = attempts
            // -1 means no limit is configured, so the unit is never blocked
            val maxRetry = androidx.work.a_2.e(application).config()?.admobSettings?.blockThreshold ?: -1
            // Example: with a threshold of 3, the third counted failure blocks the unit. Later
            // failures make add return false, so the log line is written once for each block.
            if (maxRetry != -1 && attempts >= maxRetry) {
                if (blockedUnitIds.add(unitId)) {
                    Log.d("TAGZ::", "AdMobUnitIdBlocker add $unitId to blockedUnitIds size ${blockedUnitIds.size}")
                }
            }
        }
    }

    fun reportLoadFailure(unitId: String?, error: LoadAdError) {
        // A null unit ID is dropped without being counted.
        if (unitId != null) recordFailure(unitId, error)
    }

    fun isBlocked(unitId: String): Boolean{
        // An empty ID is never reported as blocked, so callers that turn a null ID into an empty
        // string always get false.
        if (unitId.isEmpty()) return false
        return unitId in blockedUnitIds
    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {
        val intent = activity.intent
        // the launcher activity going away ends the session, so all blocks are lifted
        if (intent.action == Intent.ACTION_MAIN &&
            intent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true) {
            Log.d("TAGZ::", "AdMobUnitIdBlocker reset")
            blockedUnitIds.clear()
            attemptCounts.clear()
        }
    }

    override fun onActivityPaused(p0: Activity) {}
    override fun onActivityResumed(p0: Activity) {}
    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}
    override fun onActivityStarted(p0: Activity) {}
    override fun onActivityStopped(p0: Activity) {}

    companion object {
        @JvmField
        var instance: AdBlockManager? = null
    }
}
