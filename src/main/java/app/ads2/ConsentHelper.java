/*
 * Reads the stored IAB TCF strings from the default SharedPreferences and turns them into a
 * consent decision. hasConsent needs consent for purposes 1, 3 and 4 and for vendor 755. It also
 * needs purposes 2, 7, 9 and 10 to be covered by either legitimate interest or consent.
 * requestConsent reports full consent as accepted, zero granted entries as denied, and anything
 * else as partial with the two counts. The other public methods delegate to these or manage the
 * is_show_consent_msg_before flag.
 */
package app.ads2;


import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import callbacks.ConsentResultCallback;

import java.util.List;

public final class ConsentHelper {

    public static final void requestConsent(Activity activity, ConsentResultCallback callback, boolean defaultValue) {
        if (hasConsent(activity)) {
            callback.onAccepted(defaultValue);
            return;
        }
        // The counts are read again from preferences. For example, purposes "1100000000" and an
        // empty vendor string give onPartial(2, 0).
        if (countPurposeConsents(activity) == 0 && countVendorConsents(activity) == 0) {
            callback.onDenied();
        } else {
            callback.onPartial(countPurposeConsents(activity), countVendorConsents(activity));
        }
    }

    public static final boolean hasConsent(Activity activity) {
        SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(activity);
        String consents = preferences.getString("IABTCF_PurposeConsents", "");
        // Every string is forced non-null so that isConsentGiven can call length on it.
        if (consents == null) {
            consents = "";
        }
        String vendors = preferences.getString("IABTCF_VendorConsents", "");
        if (vendors == null) {
            vendors = "";
        }
        String vendorInterests = preferences.getString("IABTCF_VendorLegitimateInterests", "");
        if (vendorInterests == null) {
            vendorInterests = "";
        }
        String purposeInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "");
        if (purposeInterests == null) {
            purposeInterests = "";
        }
        boolean vendorConsent = isConsentGiven(755, vendors);
        boolean vendorInterest = isConsentGiven(755, vendorInterests);
        // These three purposes pass only on explicit consent; legitimate interest is not accepted
        // for them.
        List<Integer> requiredPurposeList = java.util.Arrays.asList(1, 3, 4);
        for (int purpose : requiredPurposeList) {
            if (isConsentGiven(purpose, consents)) continue;
            return false;
        }
        if (!vendorConsent) {
            return false;
        }
        List<Integer> specialCheckList = java.util.Arrays.asList(2, 7, 9, 10);
        for (int purpose : specialCheckList) {
            // Either route is enough. Purpose 7 with a '1' in the legitimate-interest string and
            // vendor 755's interest bit set passes even when its consent bit is '0'.
            if ((isConsentGiven(purpose, purposeInterests) && vendorInterest) || (isConsentGiven(purpose, consents) && vendorConsent)) {
                continue;
            }
            return false;
        }

        return true;
    }

    // Each purpose or vendor is one character of the string, counted from 1; '1' means granted
    public static final boolean isConsentGiven(int bitIndex, String consentString) {
        // A string shorter than bitIndex counts as not granted. For example, bitIndex 3 on "11" is
        // false, and on "111" it is true.
        int index = bitIndex - 1;
        return consentString.length() >= bitIndex && consentString.charAt(index) == '1';
    }

    public static int countPurposeConsents(Context context) {
        String consentString = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", "0");
        // Counts every character that is not '0', so "10110" gives 3. A missing key falls back to
        // "0" and gives 0.
        return consentString != null ? consentString.replace("0", "").length() : 0;
    }

    public static int countVendorConsents(Context context) {
        String consentString = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_VendorConsents", "0");
        return consentString != null ? consentString.replace("0", "").length() : 0;
    }

    public static void markConsentMessageShown(Activity activity) {
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(activity);

        // apply writes in the background, so a read straight after returns the new value from
        // memory while the disk write may still be pending.
        prefs.edit()
                .putBoolean("is_show_consent_msg_before", true)
                .apply();
    }


    public static boolean readConsentFlag(Activity activity) {
        return hasConsent(activity);
    }

    public static void prepareConsentForm(Activity activity) {
        markConsentMessageShown(activity);
    }

    /**
     * Alias for countPurposeConsents.
     */
    public static int firstConsentValue(Context context) {
        return countPurposeConsents(context);
    }

    /**
     * Alias for countVendorConsents.
     */
    public static int secondConsentValue(Context context) {
        return countVendorConsents(context);
    }

    public static void deliverConsentResult(Activity activity, ConsentResultCallback callback, boolean defaultValue) {
        requestConsent(activity, callback, defaultValue);
    }

    public static void handleConsentResult(Activity activity, ConsentResultCallback callback, boolean defaultValue) {
        requestConsent(activity, callback, defaultValue);
    }

    public static void resetConsent(Activity activity) {
        // Only the shown flag is removed; the IABTCF strings stay, so hasConsent is unchanged.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("is_show_consent_msg_before").apply();
    }
}
