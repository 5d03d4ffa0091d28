/*
 * Lets this package use the ads2 native ad type by this name.
 */
package ads

typealias NativeAdvertisement = app.ads2.api.NativeAdvertisement
