package app.ads2;

/**
 * Success or failure callback. The only failure type it can carry is NullPointerException.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onError(NullPointerException e);
}
