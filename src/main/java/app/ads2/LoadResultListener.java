package app.ads2;

import shape.AdErrorInfo;

/**
 * Base for load listeners. result is a public slot that subclasses may use.
 */
public abstract class LoadResultListener {
    public AdErrorInfo result;

    public abstract void onFailure(String errorMessage);

    public abstract void onResult(AdErrorInfo result);
}
