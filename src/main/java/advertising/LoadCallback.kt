/*
 * Lets this package refer to app.ads2.ResultCallback by the name LoadCallback.
 */
package advertising

typealias LoadCallback = app.ads2.ResultCallback
