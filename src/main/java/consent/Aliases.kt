/*
 * Two names for callbacks.ConsentResultCallback; both are the same type.
 */
package consent

typealias ConsentResultCallback = callbacks.ConsentResultCallback

typealias ConsentRequestHandler = callbacks.ConsentResultCallback
