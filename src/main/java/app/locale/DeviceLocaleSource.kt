/*
 * Supplies the device's language and time zone id as strings.
 */
package app.locale

internal interface DeviceLocaleSource {
    val language: String
    val timeZoneId: String
}
