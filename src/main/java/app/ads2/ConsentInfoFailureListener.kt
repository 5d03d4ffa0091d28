/*
 * Passes a consent-info update failure to the result listener at most once. The shared error flag
 * is cleared by getAndSet(false), so later failures from any listener sharing that flag are
 * dropped.
 */
package app.ads2

import callback.ConsentResultListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicBoolean

class ConsentInfoFailureListener(
    private val isConsentErrorCalled: AtomicBoolean,
    private val resultConsentForm: ConsentResultListener,
    private val errorType: Int,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(formError: FormError?) {
        if (isConsentErrorCalled.getAndSet(false)) {
            resultConsentForm.onConsentError(formError!!)
        }
    }
}
