/*
 * Adapts the UMP consent-form load-failure listener and a Tasks success listener onto one
 * function, so either event hands its single argument, the FormError or the result, to callback.
 */
package app.ads2

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentFormLoadCallback(
    private val callback: (Any?) -> Any?,
    private val kind: Int
) : UserMessagingPlatform.OnConsentFormLoadFailureListener, OnSuccessListener<Any?> {
    override fun onConsentFormLoadFailure(formError: FormError) {
        callback.invoke(formError)
    }

    override fun onSuccess(result: Any?) {
        // Every value of kind forwards the result unchanged.
        when (kind) {
            1 -> callback.invoke(result)
            2 -> callback.invoke(result)
            else -> callback.invoke(result)
        }
    }
}
