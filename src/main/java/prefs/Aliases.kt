/*
 * Two more names, AppPreferences and PreferencesHolder, for PrefsProvider.
 */
package prefs

typealias AppPreferences = PrefsProvider

typealias PreferencesHolder = PrefsProvider
