/*
 * Receives the Qonversion entitlement check for the splash screen, stores a premium flag in prefs
 * and then passes host.isPremium() to the optional callback.
 */
package app.quiz.listeners

import android.util.Log
import app.util.GlobalUtil
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SplashFragment
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import v4.BaseFragment

class EntitlementsCheckCallback(private val fragment: SplashFragment, private val callback: ((Boolean) -> Unit)?
) : QonversionEntitlementsCallback {
    override fun onError(error: QonversionError) {
        val string = "onError: $error"
        Log.d("TAG::", string)
        val host: BaseFragment<*> = fragment
        // Any error clears premium before the callback runs.
        host.prefs().setPremium(false)
        val callback = this.callback
        if (callback != null) {
            val premium = host.isPremium()
            callback.invoke(premium)
        }
    }

    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        val qEntitlement = entitlements["quiz_challenge_premium"]
        Log.d("TAG::", "onSuccessSplash: $entitlements -- $qEntitlement")
        val host: BaseFragment<*> = fragment
        // If the entitlement key is absent, prefs are left as they were before the callback runs.
        if (qEntitlement != null) {
            if (qEntitlement.isActive) {
                val expirationDate = qEntitlement.expirationDate
                // An active entitlement with no expiration date is given time 0 before the
                // comparison with GlobalUtil.currentTime().
                val time = expirationDate?.time ?: 0L
                host.prefs().setPremium(time > GlobalUtil.currentTime())
            } else {
                host.prefs().setPremium(false)
            }
        }
        val function = callback
        if (function != null) {
            val premium = host.isPremium()
            function.invoke(premium)
        }
    }
}
