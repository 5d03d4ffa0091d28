/*
 * Names the consent result callback type within this package.
 */
package app.consent

typealias ConsentResultCallback = callbacks.ConsentResultCallback
