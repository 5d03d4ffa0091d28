/*
 * Lets this package use the ads2 native ad type under this name.
 */
package admodel

typealias NativeAdvertisement = app.ads2.api.NativeAdvertisement
