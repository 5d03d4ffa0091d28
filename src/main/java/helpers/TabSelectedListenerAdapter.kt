/*
 * Adapts lambdas to TabLayout's tab listener. It also offers launchCollect as another name for the
 * lifecycle-bound flow collector.
 */
package helpers

import androidx.fragment.app.Fragment
import app.support.collectFlowWithLifecycle
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.Flow

/** A tab listener from up to three lambdas (selected, unselected, reselected). */
class TabSelectedListenerAdapter(
    private val onSelected: (TabLayout.Tab) -> Unit,
    private val onUnselected: ((TabLayout.Tab) -> Unit)?,
    private val onReselected: ((TabLayout.Tab) -> Unit)?,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = onSelected(tab)
    /**
     * A null lambda makes unselect a no-op, and the same holds for reselect.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) { onUnselected?.invoke(tab) }
    override fun onTabReselected(tab: TabLayout.Tab) { onReselected?.invoke(tab) }
}

/**
 * The same call as collectFlowWithLifecycle, under a shorter name.
 */
fun <T> Fragment.launchCollect(flow: Flow<T>, action: suspend (T) -> Unit) = collectFlowWithLifecycle(flow, action)
