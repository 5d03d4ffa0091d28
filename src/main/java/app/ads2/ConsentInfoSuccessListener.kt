/*
 * On a successful consent-info update, and only when forceShow is set, calls
 * ConsentManager.resetConsent, tells the listener the form is showing and opens the privacy
 * options form. The form's dismissal goes to a ConsentFormResultListener built with the same two
 * flags, so error and success are still reported at most once across all listeners that share
 * them.
 */
package app.ads2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import callback.ConsentResultListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentRequestHandler
import java.util.concurrent.atomic.AtomicBoolean

class ConsentInfoSuccessListener(
    private val forceShow: Boolean,
    private val consentManager: ConsentManager,
    activity: FragmentActivity,
    resultConsentForm: ConsentRequestHandler,
    private val isConsentErrorCalled: AtomicBoolean,
    private val isConsentSuccessCalled: AtomicBoolean,
    private val showFormAgain: Boolean,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    private val activity: Activity = activity
    private val resultConsentForm: ConsentResultListener = resultConsentForm

    override fun onConsentInfoUpdateSuccess() {
        if (forceShow) {
            ConsentManager.resetConsent(activity)
            resultConsentForm.onFormShowing()
            val formResult = ConsentFormResultListener(
                isConsentErrorCalled, resultConsentForm,
                isConsentSuccessCalled, consentManager,
                activity, showFormAgain
            )

            UserMessagingPlatform.showPrivacyOptionsForm(activity, formResult)
        }
    }
}
