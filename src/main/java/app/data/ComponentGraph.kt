package app.data

class ComponentGraph(
    androidComponent: AndroidComponent,
    applicationComponent: ApplicationComponent,
    trackerComponent: TrackerComponent,
) {
    /**
     * The three components are only handed to the initializer here; lazy decides when it
     * runs.
     */
    val component: Lazy<Any> = lazy(
        ComponentInitializer(
            androidComponent,
            applicationComponent,
            trackerComponent,
            7
        )
    )
}
