package app.data

/**
 * Returns a new AdSessionFactory on every call.
 */
internal object SessionFactory : Function0<Any> {
    override fun invoke(): Any {
        return AdSessionFactory()
    }
}
