/*
 * Routes a consent form's dismissal to the result listener. The two AtomicBooleans are shared with
 * the other consent listeners, and getAndSet(false) lets error and success each be reported at
 * most once across them. A success goes through ConsentManager.handleConsentResult with showAgain.
 */
package app.ads2

import android.app.Activity
import callback.ConsentResultListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicBoolean

class ConsentFormResultListener(
    private val isConsentErrorCalled: AtomicBoolean,
    private val resultConsentForm: ConsentResultListener,
    private val isConsentSuccessCalled: AtomicBoolean,
    private val consentManager: ConsentManager,
    private val activity: Activity,
    private val showAgain: Boolean,
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            if (isConsentErrorCalled.getAndSet(false)) {
                resultConsentForm.onConsentError(formError)
            }
        } else if (isConsentSuccessCalled.getAndSet(false)) {
            ConsentManager.handleConsentResult(activity, resultConsentForm, showAgain)
        }
    }
}
