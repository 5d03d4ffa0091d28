/*
 * Supplier that returns a new ControllerHolder on every invoke call.
 */
package app.data

internal object StateFactory : Function0<Any> {
    override fun invoke(): Any {
        return ControllerHolder()
    }
}
