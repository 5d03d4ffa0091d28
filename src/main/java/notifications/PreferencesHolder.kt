/*
 * Package notifications' name for the shared prefs.PrefsProvider.
 */
package notifications

typealias PreferencesHolder = prefs.PrefsProvider
