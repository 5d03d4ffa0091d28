/*
 * Reacts to a successful UMP consent-info refresh by turning the consent status into calls on a
 * ConsentResultCallback. When a form is needed, it prepares the activity, reports loading and asks
 * UMP to load the form. The loaded form goes to a ConsentFormShowListener, and a load failure
 * reaches a ConsentErrorAction through ConsentFormLoadCallback. consentSuccessCalled is shared
 * with each ConsentFormResultAction built here, so only one of them delivers a result each time
 * the flag is set.
 */
package app.ads2

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentResultCallback
import consentform.ConsentFormShowListener
import java.util.concurrent.atomic.AtomicBoolean

class ConsentInfoUpdateHandler(
    private val consentInformation: ConsentInformation,
    callback: ConsentFormListener,
    private val owner: ConsentHelper,
    private val activity: Activity,
    private val consentRequired: Boolean,
    private val consentSuccessCalled: AtomicBoolean,
    private val consentErrorCalled: AtomicBoolean
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    /**
     * The listener is held under its ConsentResultCallback type, which is the type every branch
     * and action below receives.
     */
    private val resultConsentForm: ConsentResultCallback = callback
    private val alreadyShown = false

    override fun onConsentInfoUpdateSuccess() {
        when (consentInformation.consentStatus) {
            // UNKNOWN is handled like NOT_REQUIRED, so no form is loaded when the status is
            // undetermined.
            ConsentInformation.ConsentStatus.UNKNOWN,
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> {
                resultConsentForm.onConsentNotRequired()
            }
            ConsentInformation.ConsentStatus.REQUIRED -> {
                // Preparation and the loading notice both happen before loadConsentForm is called.
                ConsentHelper.prepareConsentForm(activity)
                resultConsentForm.onConsentFormLoading()
                val validator = ConsentFormResultAction(
                    consentSuccessCalled, owner, activity, resultConsentForm, consentRequired, 0
                )
                val errorStrategy = ConsentErrorAction(0, consentErrorCalled, resultConsentForm)
                // UMP calls the second argument with the loaded form and the third with a
                // FormError, and the third sends that error into errorStrategy.
                UserMessagingPlatform.loadConsentForm(
                    activity,
                    ConsentFormShowListener(activity, errorStrategy, validator, 1),
                    ConsentFormLoadCallback(errorStrategy, 0)
                )
            }
            ConsentInformation.ConsentStatus.OBTAINED -> {
                // consentRequired is forwarded unchanged, just as it is passed as
                // allowPersonalized to the result actions.
                if (ConsentHelper.hasConsent(activity)) {
                    resultConsentForm.onConsentGranted(consentRequired)
                } else if (!alreadyShown) {
                    // The values are read again for each use. For example, 0 and 0 gives
                    // onConsentObtained, while 1 and 0 gives onConsentValues(1, 0).
                    if (ConsentHelper.firstConsentValue(activity) == 0 && ConsentHelper.secondConsentValue(activity) == 0) {
                        resultConsentForm.onConsentObtained()
                    } else {
                        resultConsentForm.onConsentValues(ConsentHelper.firstConsentValue(activity), ConsentHelper.secondConsentValue(activity))
                    }
                } else {
                    ConsentHelper.prepareConsentForm(activity)
                    resultConsentForm.onConsentFormLoading()
                    // This uses the same wiring as the REQUIRED branch, but variant 1 is given to
                    // both actions.
                    val validator = ConsentFormResultAction(
                        consentSuccessCalled, owner, activity, resultConsentForm, consentRequired, 1
                    )
                    val errorStrategy = ConsentErrorAction(1, consentErrorCalled, resultConsentForm)
                    UserMessagingPlatform.loadConsentForm(
                        activity,
                        ConsentFormShowListener(activity, errorStrategy, validator, 1),
                        ConsentFormLoadCallback(errorStrategy, 0)
                    )
                }
            }
            else -> Unit
        }
    }
}
