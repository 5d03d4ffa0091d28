package suspend.call

import retrofit2.Call

/** Cancels [call] when the waiting coroutine is cancelled. */
class CancelOnException(val call: Call<*>, val mode: Int) : Function1<Throwable?, Unit> {

  /**
   * Every mode cancels the call, and the cause is ignored.
   */
  override fun invoke(cause: Throwable?) {
    when (mode) {
      0 -> call.cancel()
      1 -> call.cancel()
      else -> call.cancel()
    }
  }
}
