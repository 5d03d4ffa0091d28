package util

object LazyFactory {
    fun <T> create(initializer: () -> T) = lazy(initializer)
}
