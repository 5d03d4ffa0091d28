/*
 * Here AdManager is the same type as app.ads2.AdsManager, despite the name.
 */
package ads

typealias AdManager = app.ads2.AdsManager
