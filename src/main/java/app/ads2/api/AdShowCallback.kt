/*
 * Lets this package refer to callbacks.AdShowCallback by the name AdShowCallback.
 */
package app.ads2.api

typealias AdShowCallback = callbacks.AdShowCallback
