/*
 * Saves the debug screen's native-view choice. Picking rb_native_bound stores true under
 * pref_show_native_view_bound, and any other button stores false; apply() updates memory at once
 * and writes to disk in the background.
 */
package app.ads2

import android.content.SharedPreferences
import android.widget.RadioGroup
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity
import config.DebugAdsPreferences

class NativeViewToggleListener(private val activity: VeltelixConfigDebuggerActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val shouldEnable = checkedId == R.id.rb_native_bound

        val provider = activity.localConfig.value as DebugAdsPreferences
        val dbKey = provider.preferences.value as SharedPreferences
        dbKey.edit().putBoolean("pref_show_native_view_bound", shouldEnable).apply()
    }
}
