package app.data

/**
 * Returns the AdSessionFactory object.
 */
internal object SessionFactory : Function0<Any> {
    override fun invoke(): Any {
        return AdSessionFactory
    }
}
