/*
 * Holds one Listener under the object's monitor. setListener blocks while updating is true and
 * ignores re-setting the current listener. When started is already true, it tells a newly set
 * non-null listener right away.
 */
package app.core;

public final class ListenerHolder {
    public Listener listener;
    public boolean started;
    public boolean updating;

    public final void setListener(Listener listener) {
        synchronized (this) {
            // The loop rechecks the flag after each wakeup. An interrupt is swallowed and waiting
            // resumes.
            while (this.updating) {
                try {
                    wait();
                } catch (InterruptedException unused) {
                }
            }
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!this.started || listener == null) {
                return;
            }
        }
        // Already started: notify the new listener outside the lock.
        listener.onStarted();
    }
}
