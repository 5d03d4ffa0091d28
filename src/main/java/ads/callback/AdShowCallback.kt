/*
 * Lets ads.callback code use AdShowCallback from the callbacks package.
 */
package ads.callback

typealias AdShowCallback = callbacks.AdShowCallback
