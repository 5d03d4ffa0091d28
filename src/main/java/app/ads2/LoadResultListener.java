/*
 * Base for receiving either an earned reward or a failure message, with a mutable result field.
 */
package app.ads2;

import shape.EarnedReward;

public abstract class LoadResultListener {
    public EarnedReward result;

    public abstract void onFailure(String errorMessage);

    public abstract void onResult(EarnedReward result);
}
