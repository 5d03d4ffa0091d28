// Stand-in for UMP's consent information. Before any answer the status is UNKNOWN; an update makes
// it REQUIRED for the EEA debug geography the app asks for (NOT_REQUIRED elsewhere); the answer,
// OBTAINED, is kept in the app's preferences like the real SDK keeps it. A test may set a status.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public void setStatus(int status) { preferences.edit().putInt("status", status).apply(); }

    public int getConsentStatus() { return preferences.getInt("status", ConsentStatus.UNKNOWN); }

    /**
     * Before any update this gives REQUIRED, where UMP gives UNKNOWN.
     */
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return getConsentStatus() == ConsentStatus.NOT_REQUIRED
                ? PrivacyOptionsRequirementStatus.NOT_REQUIRED : PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * The failure listener is never called here, unlike UMP on a failed update.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        int status = getConsentStatus();
        if (status == ConsentStatus.UNKNOWN) {
            ConsentDebugSettings debug = parameters.debugSettings;
            setStatus(debug != null && debug.geography == 1 ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED);
        }
        UserMessagingPlatform.post(success::onConsentInfoUpdateSuccess);
    }
}
