/*
 * Abstract callback that reports either a ScopeWrapper result or a failure Throwable.
 */
package app.collect;

import scope.ScopeWrapper;

public abstract class ResultCallback {
    public abstract void onSuccess(ScopeWrapper result);

    public abstract void onFailure(Throwable error);
}
