/*
 * Implements ConsentResultCallback for a SettingFragment, receiving the consent flow's form,
 * status, load and error events.
 */
package app.quiz.listeners

import app.consent.ConsentResultCallback
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SettingFragment
import com.google.android.ump.FormError

// Each callback only looks up the host activity; nothing else is done with it.
class ConsentFormCallback(val settingsFragment: SettingFragment) :
    ConsentResultCallback {
    override fun onFormShown() {}

    override fun onFormClosed() {}

    override fun onStatusChanged(pTypefaceSpan1: Int, pTypefaceSpan2: Int) {
        settingsFragment.activity
    }

    override fun onConsentUpdated(pConsentUpdated: Boolean) {
        // A true pConsentUpdated returns without any lookup; only false reaches it.
        if (!pConsentUpdated) {
            settingsFragment.getActivity()
        }
    }

    override fun onLoadSuccess() {
        settingsFragment.getActivity()
    }

    override fun onError(pFormError: FormError) {
        settingsFragment.getActivity()
    }

}
