/*
 * Holds one process-wide AppState whose application field is set by init and tested by
 * isInitialized.
 */
package app.data

import android.app.Application
import android.content.Context

object AppContext {
    val holder = AppState()

    fun init(context: Context) {
        holder.application = context.applicationContext as Application
    }

    fun isInitialized(): Boolean {
        return holder.application != null
    }
}
