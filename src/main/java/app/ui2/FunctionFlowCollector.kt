/*
 * Adapts a suspend function into a FlowCollector whose emit awaits that function with each value.
 */
package app.ui2

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter

/**
 * A helper class to convert a function to a FlowCollector.
 */
class FunctionFlowCollector<T>(
    @JvmField val function: suspend (T) -> Unit
) : FlowCollector<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function as Function<*>

    override suspend fun emit(value: T) {
        function.invoke(value)
    }

    /**
     * Equal only to another FlowCollector that is also a FunctionAdapter exposing the same
     * function, and hashCode follows the function so hashed collections agree with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FlowCollector<*> || other !is FunctionAdapter) {
            return false
        }
        return function == (other as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
