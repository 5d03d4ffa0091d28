/*
 * Gives prefs.PrefsProvider the name billing.PrefsProvider; same class, no new type.
 */
package billing

typealias PrefsProvider = prefs.PrefsProvider
