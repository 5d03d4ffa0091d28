/*
 * Bridges a platform OutcomeReceiver callback to a Kotlin coroutine Continuation. The inherited
 * AtomicBoolean starts false, and whichever of onResult or onError arrives first flips it and
 * resumes the continuation. Any later callback is dropped, because a continuation may be resumed
 * only once.
 */
package app.core;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final Continuation continuation;

    public ContinuationOutcomeReceiver(Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onError(Throwable error) {
        if (compareAndSet(false, true)) {
            // createFailure wraps the error, so resumeWith delivers it as a thrown exception.
            // onResult passes the raw value, which resumeWith treats as success.
            this.continuation.resumeWith(ResultKt.createFailure(error));
        }
    }

    @Override
    public final void onResult(Object result) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(result);
        }
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
