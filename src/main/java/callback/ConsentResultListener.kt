/*
 * Makes callbacks.ConsentResultCallback available under the name callback.ConsentResultListener.
 */
package callback

typealias ConsentResultListener = callbacks.ConsentResultCallback
