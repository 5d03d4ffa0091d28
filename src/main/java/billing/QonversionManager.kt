/*
 * Forwards entitlement check, restore and purchase calls to the shared Qonversion instance. Each
 * call returns at once and reports through the given entitlements callback.
 */
package billing

import android.app.Activity
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback

/** The app's calls to Qonversion: the entitlement check at start, purchase and restore. */
class QonversionManager private constructor() {
    fun checkEntitlements(callback: QonversionEntitlementsCallback) = Qonversion.shared.checkEntitlements(callback)

    fun restore(callback: QonversionEntitlementsCallback) = Qonversion.shared.restore(callback)

    companion object {
        // Built on first access; the private constructor makes this the only instance.
        val instance by lazy { QonversionManager() }

        // Sits in the companion, so purchasing does not touch the lazy instance.
        fun purchase(activity: Activity, productId: String, callback: QonversionEntitlementsCallback) =
            Qonversion.shared.purchase(activity, productId, callback)
    }
}
