/*
 * Holds three lazy members, each built by its factory function on first read of value.
 */
package app.data


internal class ComponentHolder(androidComponent: AndroidComponent, applicationComponent: ApplicationComponent) {
    val adLoader = lazy(AdRequestParams(5, androidComponent, applicationComponent))

    val sessionFactory = lazy(SessionFactory)

    val rendererProvider = lazy(RendererFactory(this, 7))
}
