/*
 * Classifies the device as chromebook, watch, tv, tablet or phone from system features, build
 * fields and the current configuration. Checks run in that order and the first match returns, so a
 * device passing both the Chromebook and watch checks reports chromebook.
 */
package app.data

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build

class DeviceTypeDetector(private val context: Context) {
    fun detectFormFactor(): String {
        // Missing resources, configuration or package manager fall back to phone.
        val resources = context.resources ?: return "phone"
        val configuration = resources.configuration ?: return "phone"

        val uiModeType = configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
        val screenLayout = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        val packageManager = context.packageManager ?: return "phone"

        if (packageManager.hasSystemFeature("org.chromium.arc.device_management") ||
            (Build.BRAND?.equals("chromium") == true && Build.MANUFACTURER.equals("chromium")) ||
            Build.DEVICE?.matches(Regex(".+_cheets")) == true
        ) {
            return "chromebook"
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) ||
            uiModeType == Configuration.UI_MODE_TYPE_WATCH) {
            return "watch"
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) ||
            uiModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            return "tv"
        }

        // An Amazon manufacturer, in any case, means tablet whatever the size; otherwise only the
        // extra-large size bucket does, so large screens report phone.
        return if (Build.MANUFACTURER?.equals("Amazon", true) == true || screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            "tablet"
        } else {
            "phone"
        }
    }
}
