/*
 * Lets this package refer to the ads2 banner callback by its simple name.
 */
package ads

typealias AdBannerCallback = app.ads2.api.AdBannerCallback
