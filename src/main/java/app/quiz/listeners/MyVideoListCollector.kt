/*
 * Receives each emitted list of PickerItem for MyVideoFragment, shows the empty-state content view
 * only when the list is empty, and passes the list to the video adapter.
 */
package app.quiz.listeners

import android.view.View
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.MyVideoFragment
import kotlinx.coroutines.flow.FlowCollector

class MyVideoListCollector(var fragment: MyVideoFragment) : FlowCollector<List<PickerItem>> {
    override suspend fun emit(value: List<PickerItem>) {
        fragment.binding!!.content.apply {
            root.visibility = if (value.isEmpty()) View.VISIBLE else View.GONE
        }
        fragment.videoAdapter.value.submitList(value)
    }
}
