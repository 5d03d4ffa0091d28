/*
 * Package loading's name for the ads task callback, app.ads.TaskCallback.
 */
package loading

typealias PendingLoadCallback = app.ads.TaskCallback
