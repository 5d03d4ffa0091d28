// Stand-in for the Qonversion billing SDK: keeps the config; nothing can be bought here. Every answer
// comes on the main looper: the user's entitlements are those a test grants (none otherwise), a
// purchase fails with BillingUnavailable, a restore finds only the granted ones.
package com.qonversion.android.sdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.QonversionErrorCode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback

class QonversionConfig(val context: Context, val projectKey: String, val launchMode: QLaunchMode, val environment: QEnvironment) {
    class Builder(private val context: Context, private val projectKey: String, private val launchMode: QLaunchMode) {
        private var environment = QEnvironment.Production
        fun setEnvironment(environment: QEnvironment) = apply { this.environment = environment }
        fun build() = QonversionConfig(context, projectKey, launchMode, environment)
    }
}

object Qonversion {
    var config: QonversionConfig? = null
        private set

    /** The entitlements the store holds for this user: set by tests only. */
    @JvmStatic
    var granted: List<QEntitlement> = emptyList()

    /**
     * Usable before initialize here, where Qonversion's shared throws until it is initialized.
     */
    val shared get() = this

    @JvmStatic
    fun initialize(config: QonversionConfig) {
        this.config = config
    }

    fun checkEntitlements(callback: QonversionEntitlementsCallback) = answer { callback.onSuccess(granted.associateBy { it.id }) }

    fun restore(callback: QonversionEntitlementsCallback) = answer { callback.onSuccess(granted.associateBy { it.id }) }

    fun purchase(context: Activity, id: String, callback: QonversionEntitlementsCallback) =
        answer { callback.onError(QonversionError(QonversionErrorCode.BillingUnavailable, "no store: $id")) }

    private fun answer(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
