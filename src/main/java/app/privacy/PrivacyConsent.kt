/*
 * Registers privacy standards in the SDK's consent store, persists them, and reports whether the
 * SDK has started. register sets up the shared AppContext if needed, then reaches the privacy
 * module through the SDK modules' app state and stores the standard under its name. It then
 * rewrites all stored standards as one JSON array in preferences. A standard with a null or empty
 * name is not stored; an error event is tracked instead. isEnabled only reads state and never
 * initializes the container.
 */
package app.privacy

import android.content.Context
import app.privacy.model.ExplicitPrivacyStandard
import app.privacy.model.ImplicitPrivacyStandard
import app.privacy.model.PrivacyStandard
import app.data.AppContext
import app.data.ErrorEvent
import app.data.ErrorType
import app.sdk.SdkModulesImpl
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class PrivacyConsent {

    companion object {

        /**
         * Register the privacy consent standard
         */
        @JvmStatic
        fun register(context: Context, standard: PrivacyStandard) {
            val container = AppContext.instance
            if (!container.isInitialized()) {
                container.init(context)
            }
            // Checked again because init may leave the container uninitialized; register then does
            // nothing.
            if (container.isInitialized()) {
                val privacyModule =
                    (container.services.sdkModules.value as SdkModulesImpl).appState.value.privacyModule
                if (privacyModule != null) {
                    val name = standard.privacyStandard
                    if (!name.isNullOrEmpty()) {
                        if (standard !is ExplicitPrivacyStandard) {
                            val isImplicit = standard is ImplicitPrivacyStandard
                        }
                        val store = privacyModule.consentStore
                        // A standard with the same name replaces the earlier entry, so the saved
                        // array holds one object per name.
                        store.standards[standard.privacyStandard] = standard
                        if (store.preferences != null) {
                            // Persist every registered standard with its consent
                            val array = JSONArray()
                            for (entry in store.standards.values) {
                                val json = JSONObject()
                                // If put fails, the partly filled object is still added to the
                                // array below.
                                try {
                                    json.put("privacyStandard", entry.privacyStandard)
                                    json.put("consent", entry.consent)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                array.put(json)
                            }
                            val preferences = store.preferences
                            if (preferences != null) {
                                // The whole list is rewritten under one key each call, e.g. after
                                // two names are registered the stored string is a two-element
                                // array.
                                preferences.edit().putString("privacy_standards", array.toString()).apply()
                            }
                        }
                    } else {
                        // An exception from tracking is swallowed, so a failed report does not
                        // escape register.
                        try {
                            privacyModule.trackError(ErrorEvent(ErrorType.PERSISTENCE_ERROR, "", "", ""))
                        } catch (e: Exception) {
                        }
                    }
                }
            }


        }


        /**
         * Returns the SDK's started flag, or false when it is not initialized,
         * has no app id or key, or reading the flag fails
         */
        @JvmStatic
        fun isEnabled(): Boolean {
            val container = AppContext.instance
            if (container.isInitialized()) {
                val services = container.services
                if (services.appId != null && services.appKey != null) {
                    try {
                        // Since isEnabled does not call init, it returns false until the container
                        // has been initialized elsewhere.
                        return services.configHolder.value.sdkState.value.isStarted
                    } catch (e: Exception) {
                    }
                }
            }
            return false
        }
    }
}
