/*
 * Single-method callback invoked with no arguments once an action finishes.
 */
package app.data;

public interface ActionCallback {
    void onFinished();
}
