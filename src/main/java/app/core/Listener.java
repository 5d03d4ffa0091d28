/*
 * Single callback that ListenerHolder invokes to report that something has started.
 */
package app.core;

public interface Listener {
    void onStarted();
}
