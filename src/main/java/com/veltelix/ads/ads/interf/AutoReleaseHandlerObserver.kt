package com.veltelix.ads.ads.interf

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Drops a fragment's pending refreshes when it is destroyed. */
class AutoReleaseHandlerObserver(private val handler: Handler) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }
}
