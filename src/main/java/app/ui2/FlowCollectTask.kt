/*
 * Collects the flow, wrapping action in a FunctionFlowCollector.
 */
package app.ui2

import kotlinx.coroutines.flow.Flow

suspend fun flowCollectTask(
    sourceFlow: Flow<Any?>,
    action: suspend (Any?) -> Unit
) {
    sourceFlow.collect(FunctionFlowCollector(action))
}
