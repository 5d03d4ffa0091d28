package app.collect

object ServiceLocator {
    @JvmStatic
    fun <T> resolve(initializer: () -> T) = lazy(initializer)
}
