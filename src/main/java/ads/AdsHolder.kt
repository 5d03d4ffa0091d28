package ads

import ads.config.Configuration
import provider.AdsProvider

/** The ad module's provider and settings, set once at process start by MainApplication. */
object AdsHolder {
    /**
     * Null until set, so every reader has to handle null.
     */
    var adsProvider: AdsProvider? = null
}

object ConfigHolder {
    var configuration: Configuration? = null
}
