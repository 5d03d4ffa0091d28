/*
 * Turns consent outcomes into analytics events and resumes the caller's flow. Every outcome except
 * a shown message runs the wrapped callback, so the caller continues whether consent succeeded,
 * partly succeeded, failed, errored or was dismissed.
 */
package app.ads2

import ads.analytics.AdAnalytics
import ads.callback.ConsentResultCallback
import android.app.Activity
import com.google.android.ump.FormError

class ConsentFormListener(
    private val activity: Activity,
    private val callback: CallbackRunnable,
) : ConsentResultCallback {
    override fun onAllSuccess(hasUserChangedConsent: Boolean) {
        // The success event is logged only when the user did not change consent, but the callback
        // runs either way.
        if (!hasUserChangedConsent) { AdAnalytics.logEvent(activity, "consent_all_success") }
        callback.run()
    }

    override fun onSomeOptions(purposeAmount: Int, vendorsAmount: Int) {
        AdAnalytics.logEvent(
            activity, "consent_some_options",
            hashMapOf(
                "purpose_amout" to purposeAmount.toString(),
                "vendors_amout" to vendorsAmount.toString()
            )
        )
        callback.run()
    }

    override fun onAllFailed() {
        AdAnalytics.logEvent(activity, "consent_all_failed")
        callback.run()
    }

    override fun onFormError(formError: FormError) { callback.run() }
    override fun onDismissed() { callback.run() }
    override fun onMessageShown() { AdAnalytics.logEvent(activity, "cmp_message_show") }
}
