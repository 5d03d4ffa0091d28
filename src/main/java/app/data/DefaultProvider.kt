package app.data

/**
 * Every call returns the same ViewControllerFactory object, not a new instance.
 */
private val DefaultProvider: () -> ViewControllerFactory = { ViewControllerFactory }
