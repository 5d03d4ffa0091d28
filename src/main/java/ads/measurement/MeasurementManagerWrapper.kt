/*
 * Turns the platform measurement manager's callback-style calls into suspend functions. Each
 * overridden method suspends in a cancellable coroutine and hands the manager a
 * TaskExecutorProvider plus a ContinuationOutcomeReceiver that wraps the continuation, so the
 * caller resumes when the manager reports a result or an error. The manager is looked up once,
 * from the context given at construction, and every call goes through that one instance.
 */
package ads.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.collect.MeasurementCollector
import app.core.ContinuationOutcomeReceiver
import executors.TaskExecutorProvider
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementManagerWrapper(context: Context) : MeasurementCollector() {

    /**
     * The system service is fetched as a platform type into a non-null property, so a null lookup
     * fails at construction rather than at the first call.
     */
    @JvmField
    val mMeasurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)


    /**
     * Suspends until the receiver delivers the status, and that value becomes the return value.
     */
    override suspend fun getMeasurementApiStatus(): Int {
        return suspendCancellableCoroutine {
            mMeasurementManager.getMeasurementApiStatus(
                TaskExecutorProvider(5),
                ContinuationOutcomeReceiver(it)
            )
        }
    }

    /**
     * A null inputEvent is passed through to the manager unchanged.
     */
    override suspend fun registerSource(sourceUri: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine {
            mMeasurementManager.registerSource(
                sourceUri,
                inputEvent,
                TaskExecutorProvider(2),
                ContinuationOutcomeReceiver(it)
            )
        }
    }

    /**
     * Resumes with no value once the receiver signals completion.
     */
    override suspend fun registerTrigger(uri: Uri) {
        suspendCancellableCoroutine {
            mMeasurementManager.registerTrigger(
                uri,
                TaskExecutorProvider(6),
                ContinuationOutcomeReceiver(it)
            )
        }
    }

    suspend fun registerWebSource(request: WebSourceRequest) {
        suspendCancellableCoroutine<Unit> {
            // The request is never passed on; this call always ends in a NullPointerException.
            MeasurementRequestBuilders.buildWebSourceRequest()
            throw NullPointerException()
        }
    }

    suspend fun registerWebTrigger(request: BannerEngine) {
        suspendCancellableCoroutine<Unit> {
            // The request is never passed on; this call always ends in a NullPointerException.
            MeasurementRequestBuilders.buildWebTriggerRequest()
            throw NullPointerException()
        }
    }

    suspend fun deleteRegistrations(internalRequest: DeletionRequest) {
        suspendCancellableCoroutine<Unit> {
            // The request is never passed on; this call always ends in a NullPointerException.
            MeasurementRequestBuilders.buildDeletionRequest()
            throw NullPointerException()
        }
    }
}
