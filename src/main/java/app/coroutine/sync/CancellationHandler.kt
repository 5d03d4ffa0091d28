/*
 * When invoked with a cancellation cause, unlocks the mutex for the waiter's owner; any non-zero
 * mode first records that owner as the mutex's current owner.
 */
package app.coroutine.sync

import kotlinx.coroutines.sync.MutexImpl

class CancellationHandler(
    private val mutex: MutexImpl,
    private val waiter: MutexImpl.CancellableContinuationWithOwner,
    private val mode: Int
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        when (mode) {
            0 -> mutex.unlock(waiter.owner)
            else -> {
                mutex.owner.value = waiter.owner
                mutex.unlock(waiter.owner)
            }
        }
    }
}
