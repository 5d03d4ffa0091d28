/*
 * Supplier that returns a new ResultHolder on every invoke call.
 */
package app.data

internal object ResultFactory : Function0<Any> {
    override fun invoke(): Any {
        return ResultHolder()
    }
}
