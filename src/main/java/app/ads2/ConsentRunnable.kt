/*
 * Decides what runs before the caller's callback. Action 0 hands the callback to the manager's
 * splash ad, and any other action goes through a consent check. When consent is already held, or
 * the consent message has been shown before, the callback runs at once. Otherwise a consent info
 * update is requested. Its success and failure listeners share a ConsentFormListener and a pending
 * flag, and they decide when the callback runs.
 */
package app.ads2

import ads.ExecutorTask
import android.app.Activity
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean

class ConsentRunnable(
    private val manager: AdsManager,
    private val activity: Activity,
    private val callback: Runnable,
    private val action: Int,
) : Runnable {
    override fun run() {
        /** 0: showSplashAd(), 1: Khác splash ad */
        when (action) {
            0 -> manager.showSplashAd(activity, ExecutorTask(callback,0))
            else -> {
                // Wrapping with action 0 means the callback runs without the init log line.
                val safeCallback = CallbackRunnable(callback, 0)
                
                // 1. Nếu đã có consent, chạy thẳng.
                if (manager.hasConsent(activity))
                { safeCallback.run(); return }
                
                // Truy cập lazy consentHelper
                
                val consentHelper = manager.consentManagerLazy
                // Reading value forces the lazy helper to be created before the request, and the
                // result is not kept here.
                consentHelper.value
                
                // 2. Nếu chưa từng hiện thông báo consent, yêu cầu cập nhật thông tin consent.
                if (!android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_show_consent_msg_before", false)) {
                    val consentFormListener = ConsentFormListener(activity,safeCallback)
                    val helper = consentHelper.value
                    // pendingFlag is passed to both listeners so they see the same state, while
                    // showFormFlag is passed only to the success listener.
                    val showFormFlag = AtomicBoolean(true)
                    val pendingFlag = AtomicBoolean(true)
                    val consentFlag = ConsentHelper.readConsentFlag(activity)
                    val settings = ConsentDebugSettings.Builder(activity).setDebugGeography(1)
                        .build()
                    val parameters = ConsentRequestParameters.Builder()
                        .setConsentDebugSettings(settings).setTagForUnderAgeOfConsent(false).build()
                    val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
                    consentInformation.requestConsentInfoUpdate(
                        activity,
                        parameters,
                        ConsentUpdateSuccessListener(
                            consentInformation, consentFormListener, helper, activity,
                            consentFlag, showFormFlag, pendingFlag
                        ),
                        ConsentUpdateFailureListener(pendingFlag, consentFormListener, 1)
                    )
                } else {
                    // 3. Đã hiện thông báo consent trước đó, chạy thẳng.
                    safeCallback.run()
                }
            }
        }
    }
}
