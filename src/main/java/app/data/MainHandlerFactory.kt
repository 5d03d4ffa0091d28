package app.data

import android.os.Looper
import android.os.Handler

object MainHandlerFactory : () -> Any {
    override fun invoke(): Any {
        // The handler is bound to the main looper, so posted work runs on the UI thread.
        val handler: Handler = com.bumptech.glide.c_2.g(Looper.getMainLooper())
        return handler
    }
}
