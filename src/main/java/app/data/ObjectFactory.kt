/*
 * Supplier that returns a new AdApiBundle on every invoke call.
 */
package app.data

internal object ObjectFactory : Function0<Any> {
    override fun invoke(): Any {
        return AdApiBundle()
    }
}
