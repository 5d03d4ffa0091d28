package app.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 借助 fragment 收集 flow：flow 每发射一个值就执行 action
 * @param flow 被收集的 Flow
 * @param action 对每个值执行的挂起函数
 */
suspend fun lifecycleFlowTask(
    fragment: Fragment,
    flow: Flow<Any?>,
    action: suspend (Any?) -> Unit
) {
    // Unlike lifecycleCollectAction, this collects through Flow.collect instead of CollectRunner.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flowCollectTask(flow, action)
    }
}
