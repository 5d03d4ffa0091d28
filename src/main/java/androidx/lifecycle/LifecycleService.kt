/*
 * A Service that is also a LifecycleOwner: it turns Service callbacks into lifecycle events sent
 * to the ConsentStore, whose registry backs the lifecycle property. onCreate sends ON_CREATE,
 * onBind and onStart send ON_START, and onDestroy sends ON_STOP and then ON_DESTROY.
 */
package androidx.lifecycle

import android.app.Service
import android.content.Intent
import android.os.IBinder
import servicelifecycle.ConsentStore

abstract class LifecycleService : Service(), LifecycleOwner {
    val dispatcher = ConsentStore(this)

    final override val lifecycle: Lifecycle
        get() = dispatcher.registry

    /**
     * Binding returns no interface, but it still moves the lifecycle to started.
     */
    final override fun onBind(intent: Intent): IBinder? {
        dispatcher.handleLifecycleEvent(Lifecycle.Event.ON_START)
        return null
    }

    override fun onCreate() {
        dispatcher.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        super.onCreate()
    }

    override fun onDestroy() {
        // Stop is sent before destroy so observers see the normal event order.
        dispatcher.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        dispatcher.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    final override fun onStart(intent: Intent?, startId: Int) {
        dispatcher.handleLifecycleEvent(Lifecycle.Event.ON_START)
        super.onStart(intent, startId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
}
