/*
 * Lets ads.callback code use ConsentResultCallback from the callbacks package.
 */
package ads.callback

typealias ConsentResultCallback = callbacks.ConsentResultCallback
