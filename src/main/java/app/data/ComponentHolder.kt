package app.data

import app.collect.LazyFactory2

internal class ComponentHolder(androidComponent: AndroidComponent, applicationComponent: ApplicationComponent) {
    val adLoader = LazyFactory2.synchronizedLazy(AdRequestParams(5, androidComponent, applicationComponent))

    val sessionFactory = LazyFactory2.synchronizedLazy(SessionFactory)

    /**
     * The holder hands itself over during construction. RendererFactory runs only when
     * rendererProvider is first read.
     */
    val rendererProvider = LazyFactory2.synchronizedLazy(RendererFactory(this, 7))
}
