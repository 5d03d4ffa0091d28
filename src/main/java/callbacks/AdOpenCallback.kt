/*
 * Makes app.ads2.ResultCallback available under the name callbacks.AdOpenCallback.
 */
package callbacks

typealias AdOpenCallback = app.ads2.ResultCallback
