package app.data

import kotlin.jvm.internal.Lambda
import functions.AdUnitInfo

class DefaultSupplier(arity: Int) : Lambda<Any>(arity), AdUnitInfo {

    /**
     * Each call returns the shared EmptyState.instance, never a new object.
     */
    override fun invoke(): Any = EmptyState.instance

    companion object {
        @JvmField
        val instance = DefaultSupplier(0)
    }
}
