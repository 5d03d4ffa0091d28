/*
 * Passes the flow and action unchanged to CollectRunner.collect.
 */
package app.ui2

import app.collect.CollectRunner
import kotlinx.coroutines.flow.Flow

suspend fun sourceCollectAction(flow: Flow<Any?>, action: suspend (Any?) -> Unit) {
    CollectRunner.collect(flow, action)
}
