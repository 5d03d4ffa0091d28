/*
 * Creates threads named with a prefix chosen by the daemon flag plus a counter that starts at 1,
 * such as WM.task-1 or androidx.work-1.
 */
package androidx.work

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(val daemon: Boolean) : ThreadFactory {
    val threadCounter = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        return Thread(
            runnable,
            (if (daemon) "WM.task-" else "androidx.work-") + threadCounter.incrementAndGet()
        )
    }
}
