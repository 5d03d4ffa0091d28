/*
 * Maps an index to one top-level component built from AppState. Indices 6 and 7 return existing
 * components rather than new ones, and index 8 reads the AdLoader from the service container.
 */
package app.data

internal class ComponentProvider(private val state: AppState, private val index: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> SharedPreferencesProvider(AppState.getApplication(state), AppState.getApplication(state).applicationContext)
        1 -> SdkComponent(state.androidComponent(), state.resultHolder.value as ResultHolder, state.sdkModules.value as SdkModules, state.coreComponent())
        2 -> ComponentHolder(state.androidComponent(), state.applicationComponent())
        3 -> ServiceContainer(state.androidComponent(), state.coreComponent())
        4 -> ComponentGraph(state.androidComponent(), state.applicationComponent(), state.coreComponent())
        5 -> NetworkComponent(state.androidComponent(), state.resultHolder.value as ResultHolder, state.applicationComponent(), state.componentHolder.value as ComponentHolder, state.coreComponent())
        6 -> state.androidComponent()
        7 -> state.applicationComponent()
        // Forces both the sdkModules lazy and the adLoader lazy.
        8 -> (state.sdkModules.value as ServiceContainer).adLoader.value as AdLoader
        else -> {
            // Wraps indices 6, 7 and 8 in lazies so SessionListenerProvider gets deferred access;
            // none of them is resolved until its value is first read.
            val androidComponent = lazy(ComponentProvider(state, 6))
            val applicationComponent = lazy(ComponentProvider(state, 7))
            val adLoader = lazy(ComponentProvider(state, 8))
            SessionListenerProvider(androidComponent, applicationComponent, adLoader)
        }
    }
}
