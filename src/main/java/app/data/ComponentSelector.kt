/*
 * Picks a value from a lazily supplied component by index; each call forces component.value before
 * casting it.
 */
package app.data

internal class ComponentSelector(private val component: Lazy<Any?>, private val index: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> UiHandlerHolder((component.value as SharedPreferencesProvider).application)
            1 -> {
                // sdkConfig().get() is read on each call, so the limiter takes the limits current
                // at that moment.
                val remoteConfig = ((component.value as SdkComponent).sdkConfig().get() as RemoteConfig).eventConfig
                EventLimiter(remoteConfig.eventLimit, remoteConfig.windowDuration)
            }
            2 -> (component.value as SdkComponent).adSettings()
            else -> ((component.value as SdkComponent).sdkConfig().get() as RemoteConfig).eventConfig
        }
    }
}
