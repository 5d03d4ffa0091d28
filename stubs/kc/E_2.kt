// Stand-in for a shrunk lifecycle helper (the name is in no served library): runs the block on the
// fragment's view lifecycle while it is STARTED, handing on to lifecycle-runtime-ktx.
package kc

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

object E_2 {
    @JvmStatic suspend fun k(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) =
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
}
