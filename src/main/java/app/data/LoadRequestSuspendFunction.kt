/*
 * Collects data for a LoadRequest through DataCollector.collectWithDefaults, passing the app
 * context, secondary and fallback lookups, and Dispatchers.Main.
 */
package app.data

import app.collect.DataCollector
import app.sources.FallbackLookup
import app.sources.SecondaryLookup
import kotlinx.coroutines.Dispatchers

object LoadRequestSuspendFunction {
    suspend operator fun invoke(request: LoadRequest): Result<Any?> {
        val context = appContext()
        return DataCollector.collectWithDefaults(request, context, SecondaryLookup, FallbackLookup, Dispatchers.Main)
    }
}
