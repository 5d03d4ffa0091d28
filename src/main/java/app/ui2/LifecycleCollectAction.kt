package app.ui2

import androidx.fragment.app.Fragment
import kc.E_2
import kotlinx.coroutines.flow.Flow

suspend fun lifecycleCollectAction(
    fragment: Fragment,
    flow: Flow<Any?>,
    action: suspend (Any?) -> Unit
) {
    // Collection starts only when E_2.k runs this block for the fragment.
    E_2.k(fragment) {
        sourceCollectTask(flow, action)
    }
}
