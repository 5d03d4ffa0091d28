/*
 * Hands Qonversion offerings to the login view model: success stores the available offerings in
 * its offerings value.
 */
package quiz.video

import android.util.Log
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback

class OfferingsCallback(private val viewModel: LoginViewModel) : QonversionOfferingsCallback {
    override fun onError(error: QonversionError) {
        // Errors are only logged; offerings keeps its previous value.
        Log.d("TAG::", "get offerings error: $error")
    }

    override fun onSuccess(offerings: QOfferings) {
        viewModel.offerings.value = offerings.availableOfferings
    }
}
