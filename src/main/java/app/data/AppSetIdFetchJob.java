/*
 * Runs once as a coroutine body that requests the App Set ID for the IdentityHolder it was built
 * with. It then stores the holder's cached ID and clears the holder's job reference. The request
 * is asynchronous: a success listener wrapping AppSetIdListener is attached and the method returns
 * without waiting for it. So the value written to the holder's AtomicReference comes from
 * readCachedId, not from this request. Failures to get the client or to attach the listener are
 * logged and do not stop the final two steps.
 */
package app.data;

import android.content.Context;
import android.util.Log;

import app.ads2.ConsentFormLoadCallback;
import logging.ErrorLogger;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AppSetIdFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IdentityHolder owner;

    public AppSetIdFetchJob(IdentityHolder identityHolder, Continuation continuation) {
        super(2, continuation);
        this.owner = identityHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppSetIdFetchJob(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh job for each call and runs its body at once; the body never suspends, so
        // Unit is returned directly.
        AppSetIdFetchJob create = (AppSetIdFetchJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Context context = owner.context;
        try {
            // Dereferences metrics, so a null metrics field throws here, is caught by the outer
            // handler and skips the request.
            owner.metrics.getClass();
            Task appSetIdInfo;
            try {
                appSetIdInfo = AppSet.getClient(context).getAppSetIdInfo();
            } catch (Exception e) {
                Log.e("CBAndroid", "Cannot retrieve appSetId client: " + e);
                appSetIdInfo = null;
            }
            if (appSetIdInfo != null) {
                AppSetIdListener listener = new AppSetIdListener(owner, 0);
                appSetIdInfo.addOnSuccessListener(new ConsentFormLoadCallback(listener, 2));
            }
        } catch (Exception e) {
            ErrorLogger.logError("Error requesting AppSetId: ", e, "msg");
        }
        ((AtomicReference) owner.appSetIdRef.getValue()).set(owner.readCachedId(context));
        // Cleared last, after the cached ID is stored, on both the success and the failure path.
        owner.fetchJob = null;
        return Unit.INSTANCE;
    }
}
