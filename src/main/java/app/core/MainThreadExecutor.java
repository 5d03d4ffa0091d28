/*
 * Executor that runs tasks by posting them to an Android Handler. Mode 0 uses a handler supplied
 * by the caller and refuses work it cannot queue. Mode 1 targets the main looper and ignores the
 * post result.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainThreadExecutor implements Executor {
    public final int mode;
    public final Handler handler;

    public MainThreadExecutor(Handler handler) {
        this.mode = 0;
        this.handler = handler;
    }

    public MainThreadExecutor() {
        this.mode = 1;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                // getClass makes a null command throw NullPointerException before anything is
                // posted.
                command.getClass();
                // post returns false when the handler's looper is quitting, and that case is
                // surfaced as RejectedExecutionException.
                if (!this.handler.post(command)) {
                    throw new RejectedExecutionException(this.handler + " is shutting down");
                }
                break;
            default:
                this.handler.post(command);
                break;
        }
    }
}
