/*
 * Runs a wrapped task in the way its mode selects: after a 100 ms delay on the current thread's
 * Looper or on the main Looper, inline with exceptions logged, or through a per-thread queue. Mode
 * 3 installs a fresh queue on the thread and runs its task. Any mode above 3 on that same thread
 * then joins the queue, so nested submissions run one at a time in arrival order instead of inside
 * each other.
 */
package ads;


import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Deque;

public final class ExecutorTask implements Runnable {
    private static final ThreadLocal<Deque> QUEUE = new ThreadLocal<>();

    public final int mode;
    public final Runnable task;

    public ExecutorTask(Runnable runnable, int mode) {
        this.mode = mode;
        this.task = runnable;
    }

    public ExecutorTask(Runnable runnable, int mode, int marker) {
        this.mode = mode;
        this.task = runnable;
    }

    @Override
    public final void run() {
        Runnable runnable;
        Runnable runnable2 = this.task;
        switch (this.mode) {
            case 0:
                // new Handler() binds to the calling thread's Looper, so this mode needs a thread
                // that has one.
                new Handler().postDelayed(runnable2, 100);
                return;
            case 1:
                new Handler(Looper.getMainLooper()).postDelayed(runnable2, 100);
                return;
            case 2:
                try {
                    runnable2.run();
                    return;
                } catch (Exception e) {
                    android.util.Log.e("Executor", "Background execution failure.", e);
                    return;
                }
            case 3:
                // Each mode-3 run replaces the thread's queue, dropping anything left in an
                // earlier one.
                QUEUE.set(new ArrayDeque());
                runnable2.run();
                return;
            default:
                // Queue on this thread; only the first caller drains the queue in order
                Deque deque = (Deque) QUEUE.get();
                // Throws unless a mode-3 task has already set the queue on this thread.
                Preconditions.checkNotNull(deque);
                deque.add(runnable2);
                // A size above one means an outer call is already draining. Example: while A runs,
                // B is added and this returns. After A finishes, A is removed, B is peeked and
                // run.
                if (deque.size() > 1) {
                    return;
                }
                do {
                    runnable2.run();
                    deque.removeFirst();
                    runnable = (Runnable) deque.peekFirst();
                    runnable2 = runnable;
                } while (runnable != null);
                return;
        }
    }
}
