// Stand-in for the Qonversion SDK's offerings callback.
package com.qonversion.android.sdk.listeners

import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.offerings.QOfferings

interface QonversionOfferingsCallback {
    fun onSuccess(offerings: QOfferings)

    fun onError(error: QonversionError)
}
