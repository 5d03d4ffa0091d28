package consentform

import android.app.Activity
import app.ads2.ConsentFormDismissListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform

/** Shows the consent form once it has loaded; its dismissal goes to onResult, an error to onError. */
class ConsentFormShowListener(
    private val activity: Activity,
    private val onError: (Any?) -> Any?,
    private val onResult: () -> Unit,
    private val kind: Int,
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        // Only a successful load reaches this point. Dismissal goes to onResult, and the
        // listener's error goes on to onError.
        form.show(activity, ConsentFormDismissListener(onResult) { onError(it) })
    }
}
