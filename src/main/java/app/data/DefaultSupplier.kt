/*
 * Supplies EmptyState.instance on every call, through one shared zero-arity instance.
 */
package app.data

import kotlin.jvm.internal.Lambda

class DefaultSupplier(arity: Int) : Lambda<Any>(arity), () -> Any {

    override fun invoke(): Any = EmptyState.instance

    companion object {
        @JvmField
        val instance = DefaultSupplier(0)
    }
}
