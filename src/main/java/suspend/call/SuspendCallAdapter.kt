/*
 * Runs a service call on behalf of a suspending method, whose continuation arrives as the last
 * argument. The call from callAdapter is either enqueued inside a cancellable coroutine that
 * CallbackResumer resumes, or handed to await. adapt returns whatever
 * startCoroutineUninterceptedOrReturn gives: a ready value or COROUTINE_SUSPENDED.
 */
package suspend.call

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp.CallFactory
import util.await
import util.suspendAndThrow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Adapts a call for a suspending service method; the caller's continuation is the last argument. */
class SuspendCallAdapter(
  requestFactory: RequestFactory,
  callFactory: CallFactory,
  responseConverter: Converter<*, *>,
  val callAdapter: CallAdapter<Any?, Any?>,
  val suspending: Boolean
) : HttpServiceMethod<Any?, Any?>(requestFactory, callFactory, responseConverter) {

  @Suppress("UNCHECKED_CAST")
  override fun adapt(call: OkHttpCall<Any?>, args: Array<Any?>): Any? {
    val deferred = callAdapter.adapt(call) as Call<Any?>
    // args must not be empty, or this throws ArrayIndexOutOfBoundsException before the try block.
    val continuation = args[args.size - 1] as Continuation<Any?>
    try {
      // A null body is passed through instead of failing
      if (suspending) return (suspend {
        // Cancellation is registered before enqueue, so a cancelled coroutine cancels the call
        // even while it is running.
        suspendCancellableCoroutine<Any?> {
          it.invokeOnCancellation(CancelOnException(deferred, 1))
          deferred.enqueue(CallbackResumer(it, 1))
        }
      }).startCoroutineUninterceptedOrReturn(continuation)
      return (suspend { deferred.await() }).startCoroutineUninterceptedOrReturn(continuation)
    } catch (e: VirtualMachineError) {
      throw e
    } catch (e: ThreadDeath) {
      throw e
    } catch (e: LinkageError) {
      throw e
    } catch (e: Throwable) {
      (suspend { e.suspendAndThrow() }).startCoroutineUninterceptedOrReturn(continuation)
      // Any other throwable is handed to suspendAndThrow on the caller's continuation, and
      // COROUTINE_SUSPENDED is returned whatever that start yields.
      return COROUTINE_SUSPENDED
    }
  }
}
