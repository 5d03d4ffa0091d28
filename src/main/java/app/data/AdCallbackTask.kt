/*
 * Runnable that, when run, wraps an ad outcome in an AdResult and hands it to the callback, cast
 * to one concrete callback class; that cast throws if the callback is another type.
 */
package app.data

import ads.CachedAd
import callbacks.AdCallback
import errors.AdErrorType
import errors.SessionErrorType
import events.AdResult
import events.SessionError

class AdCallbackTask(
    val callback: AdCallback,
    val ad: CachedAd,
    val kind: Int
) : Runnable {

    // kind selects which failure is reported to the callback
    override fun run() {
        // 0 sends the ad together with a session error, 1 reports the session error alone, and any
        // other value reports no cached ad.
        when (kind) {
            0 -> {
                val result = AdResult(null, ad)
                val error = SessionError(SessionErrorType.SESSION_NOT_STARTED)
                (callback as com.google.ads.mediation.chartboost.i_2).f(result, error)
            }
            1 -> {
                val result = AdResult(AdErrorType.SESSION_NOT_STARTED)
                (callback as com.google.ads.mediation.chartboost.i_2).d(result)
            }
            else -> {
                val result = AdResult(AdErrorType.NO_CACHED_AD)
                (callback as com.google.ads.mediation.chartboost.i_2).d(result)
            }
        }
    }
}
