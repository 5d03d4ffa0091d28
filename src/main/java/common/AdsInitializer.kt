package common

/** The ad module's provider, installed by MainApplication (AdsHolder). */
object AdsInitializer {
    /**
     * Read on each access, so it returns whatever provider is installed at that time.
     */
    val instance get() = ads.AdsHolder.adsProvider
}

/** Whether the full-screen loading screen (LoadingActivity) is up. */
object LoadingScreen {
    var isShowing = false
    /**
     * An alias of isShowing. Both read and write the same flag.
     */
    var isShown: Boolean
        get() = isShowing
        set(value) { isShowing = value }
}

typealias LoadingScreenState = LoadingScreen
