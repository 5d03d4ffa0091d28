// Stand-in for UMP's consent form: showing it records the user's answer (consent OBTAINED) and
// reports it dismissed without error, on the main looper.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    /**
     * Nothing is shown here and the status becomes OBTAINED at once, where UMP waits for the user.
     */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.getConsentInformation(activity).setStatus(ConsentInformation.ConsentStatus.OBTAINED);
        UserMessagingPlatform.post(() -> listener.onConsentFormDismissed(null));
    }
}
