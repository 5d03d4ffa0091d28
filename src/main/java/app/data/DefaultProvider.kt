package app.data

/**
 * Every call returns the same ViewControllerFactoryImpl object, not a new instance.
 */
private val DefaultProvider: () -> ViewControllerFactory = { ViewControllerFactoryImpl }
