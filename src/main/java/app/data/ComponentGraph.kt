package app.data

import base.LazyValue
import app.collect.LazyFactory2

class ComponentGraph(
    androidComponent: AndroidComponent,
    applicationComponent: ApplicationComponent,
    trackerComponent: TrackerComponent,
) {
    /**
     * The three components are only handed to the initializer here; LazyFactory2 decides when it
     * runs.
     */
    val component: LazyValue<Any> = LazyFactory2.create(
        ComponentInitializer(
            androidComponent,
            applicationComponent,
            trackerComponent,
            7
        )
    )
}
