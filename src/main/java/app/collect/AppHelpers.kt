package app.collect

import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.Locale

fun View.hide() { visibility = View.GONE }
fun View.hideView() = hide()

/** Launches in the view model's scope; a failure is logged instead of reaching the scope. */
fun ViewModel.launchSafely(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
    try {
        block()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the scope can still cancel the coroutine.
        throw e
    } catch (e: Exception) {
        // Any other exception stops here, and the job completes normally.
        Log.e("launchSafely", "Coroutine failed", e)
    }
}

/** Milliseconds as minutes and seconds, e.g. 65000 as "01:05". */
object TimeFormatter { fun format(millis: Long) = String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60) }

object CollectRunner { suspend fun <T> collect(flow: Flow<T>, action: suspend (T) -> Unit) = flow.collect { action(it) } }
/**
 * Throws IllegalArgumentException when the condition is false.
 */
object LoadState { @JvmStatic fun check(condition: Boolean) = require(condition) }
