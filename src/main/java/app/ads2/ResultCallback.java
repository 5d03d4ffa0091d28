/*
 * onSuccess is required; onError and onFailure by default pass through Ring.pass, each naming the
 * other.
 */
package app.ads2;

import callbacks.Ring;

public interface ResultCallback {
    void onSuccess(Object result);

    default void onError(NullPointerException e) { Ring.pass(this, "error", "onError", () -> onFailure(e)); }

    default void onFailure(NullPointerException e) { Ring.pass(this, "error", "onFailure", () -> onError(e)); }
}
