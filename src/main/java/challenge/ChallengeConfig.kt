package challenge

/** The suffix of the source screen that preview events carry ("_trending", "_home", ...). */
typealias ChallengeConfig = app.analytics.TrackingScreen
