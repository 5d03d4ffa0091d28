/*
 * Collects data for a LoadRequest through DataCollector.collectWithProviders, passing the app
 * context, the primary lookup, a context lookup built with 0, and Dispatchers.Main.
 */
package app.data

import app.collect.DataCollector
import app.sources.ContextLookup
import app.sources.PrimaryLookup
import kotlinx.coroutines.Dispatchers

object LoadSuspendFunction {
    suspend operator fun invoke(request: LoadRequest): Result<Any?> {
        val context = appContext()
        return DataCollector.collectWithProviders(request, context, PrimaryLookup, ContextLookup(context, 0), Dispatchers.Main)
    }
}
