package app.data

import org.json.JSONObject

/** Privacy-related fields included in request bodies. */
data class PrivacyBodyFields(
   val openRtbConsent: Int?,
   val whitelistedPrivacyStandardsList: List<Any?>?,
   val openRtbGdpr: Int?,
   val openRtbCoppa: Int?,
   val privacyListAsJson: JSONObject?,
   val piDataUseConsent: String?,
   val tcfString: String?)
