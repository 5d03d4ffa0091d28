/*
 * Builds ad-measurement session objects from an integer format code, where code 2 selects the HTML
 * path. buildSessionContext wraps a partner and either a WebView or a script plus verification
 * resources, and those resources come from buildVerificationResources. buildVideoConfig picks the
 * creative and bridge types from the format. createMediaEvents attaches a single AdEvents to a
 * native session that has not started.
 */
package app.data

import android.webkit.WebView
import app.partner.Partner
import enums.OrdinalHelper
import session.SessionConfiguration
import java.net.URL

object AdSessionFactory {
    // Format 2 builds an HTML context; any other format builds a native one.
    // Invalid arguments yield null.
    fun buildSessionContext(
        partner: Partner?,
        format: Int,
        webView: WebView?,
        scriptContent: String?,
        list: List<Any?>,
        verificationData: List<VerificationData>?,
        includeVerification: Boolean) = try {
        // The HTML path ignores scriptContent, list and the verification data, and checks only partner.
        if (format == 2) {
            // Only partner is checked here; webView may be null and is passed on as it is.
            AndroidUtils.checkNotNull(partner, "Partner is null")
            WebAdSession(partner, webView, null, null, SessionContextType.HTML)
        } else {
            // Built before the null checks below, so this work happens even when partner or scriptContent is
            // null and the session is dropped.
            val buildVerificationResources =
                buildVerificationResources(
                    list,
                    verificationData,
                    includeVerification
                )
            AndroidUtils.checkNotNull(partner, "Partner is null")
            AndroidUtils.checkNotNull(scriptContent, "OM SDK JS script content is null")
            WebAdSession(
                partner,
                null,
                scriptContent,
                buildVerificationResources,
                SessionContextType.NATIVE
            )
        }
    } catch (e: IllegalArgumentException) {
        // Only an IllegalArgumentException is turned into null; any other exception type leaves
        // this method.
        null
    }
    fun buildVideoConfig(format: Int) =
        try {

            // Both whens look up the same mapped code, so code 3 gives VIDEO with a NATIVE bridge,
            // and only code 2 gets NONE. An unmapped code throws NoWhenBranchMatchedException,
            // which the IllegalArgumentException catch does not handle.
            SessionConfiguration.create(
                when (FormatMappings.ordinalMap[OrdinalHelper.ordinalOf(format)]) {
                    1 -> AdCreativeType.NATIVE_DISPLAY
                    2 -> AdCreativeType.HTML_DISPLAY
                    3 -> AdCreativeType.VIDEO
                    4 -> AdCreativeType.AUDIO
                    5 -> AdCreativeType.NATIVE_DISPLAY
                    else -> throw NoWhenBranchMatchedException()
                },
                when (FormatMappings.ordinalMap[OrdinalHelper.ordinalOf(format)]) {
                    1 -> WebBridgeType.NATIVE
                    2 -> WebBridgeType.NONE
                    3 -> WebBridgeType.NATIVE
                    4 -> WebBridgeType.NATIVE
                    5 -> WebBridgeType.NATIVE
                    else -> throw NoWhenBranchMatchedException()
                }
            )
        } catch (e: IllegalArgumentException) {
            null
        }

   fun buildVerificationResources(
        list: List<Any?>,
        verificationData: List<VerificationData>?,
        includeVerification: Boolean
    ): ArrayList<Any?> {
        // Resources keep order: verification resources first, then every element of list, which is
        // appended even when includeVerification is false.
        val resources  = ArrayList<Any?>()
            if (includeVerification) {
            // Any failure while building the verification resources drops them all
            val verificationResources: Collection<Any?> = try {
                    // A null verificationData throws at the !! and is caught below, so it gives no
                    // verification resources.
                    verificationData!!.map {
                val url =
                    try {
                        // A malformed or null resourceUrl becomes null here, so the checkNotNull
                        // on url below is what rejects that entry.
                        URL(it.resourceUrl)
                    } catch (e: Exception) {
                        null
                    }
                val vendorKey = it.vendorKey
                val verificationParameters = it.verificationParameters
                AndroidUtils.checkNotNullOrEmpty(vendorKey, "VendorKey is null or empty")
                AndroidUtils.checkNotNull(url, "ResourceURL is null")
                AndroidUtils.checkNotNullOrEmpty(
                    verificationParameters,
                    "VerificationParameters is null or empty"
                )
                VerificationResource(vendorKey, url, verificationParameters)
            }
            } catch (e: Exception) {
                emptyList()
            }
            resources.addAll(
                verificationResources
            )
        }
        resources.addAll(list)
        return resources
    }
fun createMediaEvents(
    format: Int,
    adSession: AdSessionImpl
) =     if (format == 2) {
        null
    } else {
        val mediaEventsOwner = adSession.config.mediaEventsOwner
        // A failed check throws IllegalStateException, which nothing here catches. The checks run
        // before mediaEvents is set, so a failed call leaves the publisher unchanged.
        check(WebBridgeType.NATIVE == mediaEventsOwner) {
            "Cannot create MediaEvents for JavaScript AdSession"
        }
        check(!adSession.isStarted) { "AdSession is started" }
        AndroidUtils.verifySession(adSession)
        val mediaHolder = adSession.publisher
        check(mediaHolder.mediaEvents == null) { "MediaEvents already exists for AdSession" }
        val mediaEventsImpl = AdEvents(adSession, 1)
        // Storing it on the publisher makes a second call for the same session fail the check
        // above.
        mediaHolder.mediaEvents = mediaEventsImpl
        mediaEventsImpl
    }

}
