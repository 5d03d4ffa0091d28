/*
 * NotificationStore is another name for prefs.PrefsProvider.
 */
package store

typealias NotificationStore = prefs.PrefsProvider
