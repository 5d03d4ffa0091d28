/*
 * Lets this package use AdShowCallback from the callbacks package.
 */
package ads

typealias AdShowCallback = callbacks.AdShowCallback
