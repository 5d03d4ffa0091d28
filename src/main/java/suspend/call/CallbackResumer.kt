/*
 * Turns one asynchronous call result into a single resumption of a waiting coroutine. onFailure
 * resumes with the thrown error in every mode, while onResponse chooses by mode between the body,
 * the whole response and an HttpException for non-successful status codes. Each callback resumes
 * the continuation exactly once.
 */
package suspend.call

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

/**
 * Resumes [continuation] from a callback. [mode] 0 treats a null body as an error,
 * 1 passes a null body through, any other value delivers the whole response.
 */
class CallbackResumer(val continuation: CancellableContinuation<Any?>, val mode: Int) : Callback<Any?> {

  override fun onFailure(call: Call<Any?>, t: Throwable) {
    continuation.resumeWith(Result.failure(t))
  }

  override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
    // In the last mode even a non-successful response is delivered as a success value, so the
    // caller must check its status itself.
    when (mode) {
      0 -> if (response.isSuccessful) {
        val body = response.body()
        if (body == null) {
          // The !! assumes the request carries an Invocation tag; the service and method names
          // from it make the error message name the failing call.
          val invocation = call.request().tag(Invocation::class.java)!!
          continuation.resumeWith(Result.failure(KotlinNullPointerException("Response from " + invocation.service().name + "." + invocation.method().name
              + " was null but response body type was declared as non-null")))
        } else {
          continuation.resumeWith(Result.success(body))
        }
      } else {
        // Any non-successful status in modes 0 and 1 fails the coroutine with an HttpException
        // built from the response.
        continuation.resumeWith(Result.failure(HttpException(response)))
      }
      1 -> if (response.isSuccessful) continuation.resumeWith(Result.success(response.body()))
      else continuation.resumeWith(Result.failure(HttpException(response)))
      else -> continuation.resumeWith(Result.success(response))
    }
  }
}
