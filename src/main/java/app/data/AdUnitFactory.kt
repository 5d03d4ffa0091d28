package app.data

internal object AdUnitFactory : Function0<Any> {
    /**
     * Returns a new AdUnitLoaderHolder on every call.
     */
    override fun invoke(): Any {
        return AdUnitLoaderHolder()
    }
}
