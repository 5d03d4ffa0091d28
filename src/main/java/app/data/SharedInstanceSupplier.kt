/*
 * Returns the SessionContextFactory object on every call, through one shared zero-arity instance.
 */
package app.data

import kotlin.jvm.internal.Lambda

class SharedInstanceSupplier(arity: Int) : Lambda<Any>(arity), () -> Any {

    override fun invoke(): Any = SessionContextFactory

    companion object {
        @JvmField
        val instance = SharedInstanceSupplier(0)
    }
}
