package app.ads2

import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicBoolean

typealias ConsentManager = ConsentHelper

typealias ConsentUpdateSuccessListener = ConsentInfoUpdateHandler

typealias ConsentUpdateFailureListener = ConsentInfoFailureListener

/** A consent form that failed to load or show: reported once, as a form error. */
class ConsentErrorAction(
    private val kind: Int,
    private val errorPending: AtomicBoolean,
    private val callback: callbacks.ConsentResultCallback,
) : (Any?) -> Any? {
    override fun invoke(error: Any?): Any? {
        // getAndSet clears the flag, so when several failures share errorPending only the first
        // reaches onFormError.
        if (errorPending.getAndSet(false)) callback.onFormError(error as FormError)
        return Unit
    }
}
