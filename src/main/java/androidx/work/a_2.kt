package androidx.work

import android.content.Context

/** The names the callers give AdHelper's functions. */
object a_2 {
    @JvmStatic
    fun e(context: Context) = AdHelper.getConfigStore(context)
}
