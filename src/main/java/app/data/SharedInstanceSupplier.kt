package app.data

import kotlin.jvm.internal.Lambda
import functions.AdUnitInfo

/**
 * Each call returns the SessionContextFactory object itself, not a new instance.
 */
class SharedInstanceSupplier(arity: Int) : Lambda<Any>(arity), AdUnitInfo {

    override fun invoke(): Any = SessionContextFactory

    companion object {
        @JvmField
        val instance = SharedInstanceSupplier(0)
    }
}
