package app.ads2

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentResultCallback
import consentform.AdPlacementHandler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reacts to a successful UMP consent-info update by choosing, from the consent status, whether to
 * report a result directly or load the consent form.
 */
class ConsentInfoUpdateHandler(
    private val consentInformation: ConsentInformation,
    callback: ConsentFormListener,
    private val owner: ConsentHelper,
    private val activity: Activity,
    private val consentRequired: Boolean,
    private val consentSuccessCalled: AtomicBoolean,
    private val consentErrorCalled: AtomicBoolean
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    private val resultConsentForm: ConsentResultCallback = callback
    /**
     * Never reassigned, so the final else branch in the OBTAINED case, which reloads the form with
     * variant 1, cannot run from this class.
     */
    private val alreadyShown = false

    override fun onConsentInfoUpdateSuccess() {
        val ci = consentInformation
        val listener = resultConsentForm
        val manager = owner
        val act = activity
        val successSent = consentSuccessCalled
        val errorSent = consentErrorCalled

        // Statuses not matched below fall through to Unit, so the listener hears nothing for them.
        when (ci.consentStatus) {
            // UNKNOWN is treated like NOT_REQUIRED: no form is loaded and the listener is told
            // consent is not required.
            ConsentInformation.ConsentStatus.UNKNOWN,
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> {
                listener.onConsentNotRequired()
            }
            ConsentInformation.ConsentStatus.REQUIRED -> {
                // The form is prepared and the listener told it is loading before the asynchronous
                // load starts, so loading is reported first.
                ConsentHelper.prepareConsentForm(act)
                listener.onConsentFormLoading()
                val validator = ConsentFormResultAction(
                    successSent, manager, act, listener, consentRequired, 0
                )
                val errorStrategy = ConsentErrorAction(0, errorSent, listener)
                UserMessagingPlatform.loadConsentForm(
                    act,
                    AdPlacementHandler(act, errorStrategy, validator, 1),
                    ConsentFormLoadCallback(errorStrategy, 0)
                )
            }
            ConsentInformation.ConsentStatus.OBTAINED -> {
                if (ConsentHelper.hasConsent(act)) {
                    listener.onConsentGranted(consentRequired)
                } else if (!alreadyShown) {
                    // When no consent is held and both values are 0, the plain obtained callback
                    // is used; any nonzero value sends both values instead.
                    if (ConsentHelper.firstConsentValue(act) == 0 && ConsentHelper.secondConsentValue(act) == 0) {
                        listener.onConsentObtained()
                    } else {
                        listener.onConsentValues(ConsentHelper.firstConsentValue(act), ConsentHelper.secondConsentValue(act))
                    }
                } else {
                    ConsentHelper.prepareConsentForm(act)
                    listener.onConsentFormLoading()
                    val validator = ConsentFormResultAction(
                        successSent, manager, act, listener, consentRequired, 1
                    )
                    val errorStrategy = ConsentErrorAction(1, errorSent, listener)
                    UserMessagingPlatform.loadConsentForm(
                        act,
                        AdPlacementHandler(act, errorStrategy, validator, 1),
                        ConsentFormLoadCallback(errorStrategy, 0)
                    )
                }
            }
            else -> Unit
        }
    }
}
