package androidx.work

import android.content.Context
import com.veltelix.notification.NotificationConfig

/** The names the callers give AdHelper's functions. */
object a_2 {
    @JvmStatic
    fun e(context: Context) = AdHelper.getConfigStore(context)

    @JvmStatic
    fun b(context: Context?) = AdHelper.cancelDailyWork(context)

    @JvmStatic
    fun j(context: Context?, config: NotificationConfig, smallIconId: Int) = AdHelper.scheduleDailyWork(context, config, smallIconId)
}
