/*
 * Carries screen measurements, orientation, device type, and app package and version values as one
 * immutable record.
 */
package app.data

data class DeviceBodyFields(
    val deviceWidth: Int,
    val deviceHeight: Int,
    val width: Int,
    val height: Int,
    val scale: Float,
    val dpi: String?,
    val ortbDeviceType: Int, // OpenRTB device type
    val deviceType: String,
    val packageName: String?,
    val versionName: String?,
    val isPortrait: Boolean,
)
