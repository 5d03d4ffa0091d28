/*
 * Passes source and transform unchanged to CollectRunner.collect.
 */
package app.ui2

import app.collect.CollectRunner
import kotlinx.coroutines.flow.Flow

suspend fun sourceCollectTask(
    source: Flow<Any?>,
    transform: suspend (Any?) -> Unit
) {
    CollectRunner.collect(source, transform)
}
