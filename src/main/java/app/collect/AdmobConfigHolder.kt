package app.collect

/** The ad module's settings, installed by MainApplication (ConfigHolder). */
object AdmobConfigHolder {
    /**
     * This is a getter, so each read returns ConfigHolder's current value.
     */
    val config get() = ads.ConfigHolder.configuration
}
