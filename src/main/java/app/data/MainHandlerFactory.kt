/*
 * Supplies an asynchronous Handler bound to the main thread's Looper.
 */
package app.data

import android.os.Looper
import androidx.core.os.HandlerCompat

object MainHandlerFactory : () -> Any {
    override fun invoke(): Any {
        return HandlerCompat.createAsync(Looper.getMainLooper())
    }
}
