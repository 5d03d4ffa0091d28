/*
 * Adapts the UMP form-dismissed callback to two lambdas: a non-null FormError goes to the error
 * lambda, and otherwise the success lambda runs.
 */
package app.ads2

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormDismissListener(
        private val onSuccessListener: () -> Unit,
        private val onErrorListener: (FormError) -> Unit
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            onErrorListener(formError)
        } else {
            onSuccessListener()
        }
    }
}
