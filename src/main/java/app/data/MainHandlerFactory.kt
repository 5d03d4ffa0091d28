package app.data

import android.os.Looper
import android.os.Handler
import androidx.core.os.HandlerCompat

object MainHandlerFactory : () -> Any {
    override fun invoke(): Any {
        // The handler is bound to the main looper, so posted work runs on the UI thread.
        val handler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())
        return handler
    }
}
