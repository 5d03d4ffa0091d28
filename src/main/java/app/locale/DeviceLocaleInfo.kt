/*
 * Reads the language and time zone id from the JVM defaults on every access, so changes show up at
 * once.
 */
package app.locale

import java.util.Locale
import java.util.TimeZone

internal class DeviceLocaleInfo : DeviceLocaleSource {
    override val language: String
        get() = Locale.getDefault().language

    override val timeZoneId: String
        get() = TimeZone.getDefault().id
}
