/*
 * Wraps a one-shot delivery of the consent result as a no-argument function that can be passed
 * where a callback is expected. The shared consentSuccessCalled flag makes sure that, of all
 * holders of the same flag, only one reports.
 */
package app.ads2

import android.app.Activity
import consent.ConsentResultCallback
import java.util.concurrent.atomic.AtomicBoolean

class ConsentFormResultAction(
    private val consentSuccessCalled: AtomicBoolean,
    private val owner: ConsentHelper,
    private val activity: Activity,
    private val resultConsentForm: ConsentResultCallback,
    private val allowPersonalized: Boolean,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                // getAndSet(false) reads and clears the flag atomically, so if the flag starts
                // true, the first call delivers and every later call finds false and does nothing.
                if (consentSuccessCalled.getAndSet(false)) {
                    ConsentHelper.deliverConsentResult(activity, resultConsentForm, allowPersonalized)
                }
                return Unit
            }
            else -> {
                if (consentSuccessCalled.getAndSet(false)) {
                    ConsentHelper.deliverConsentResult(activity, resultConsentForm, allowPersonalized)
                }
                return Unit
            }
        }
    }
}
