package app.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun lifecycleCollectAction(
    fragment: Fragment,
    flow: Flow<Any?>,
    action: suspend (Any?) -> Unit
) {
    // Collection starts only when the fragment's view is STARTED, and starts over on each return.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        sourceCollectTask(flow, action)
    }
}
