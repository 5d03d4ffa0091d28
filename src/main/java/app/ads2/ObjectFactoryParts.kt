package app.ads2

/**
 * Lets app.ads2 code name functions.AdUnitInfo without importing it.
 */
typealias AdUnitInfo = functions.AdUnitInfo

/** The ad settings object of the app's module (ObjectFactory type 0). */
class AdSettingsStore
