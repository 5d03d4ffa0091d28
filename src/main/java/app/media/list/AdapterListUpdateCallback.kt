package app.media.list

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * A [ListUpdateCallback] that forwards list updates to a [RecyclerView.Adapter].
 * Range changes and inserts are forwarded as item range updates; the other updates call
 * [RecyclerView.Adapter.notifyDataSetChanged].
 */
class AdapterListUpdateCallback(private val adapter: RecyclerView.Adapter<*>) : ListUpdateCallback {
    /**
     * Forwards as a range insert, so the adapter's item count stays in step with the list.
     */
    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
    }

    /**
     * Any change of this kind redraws the whole list, losing item animations.
     */
    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyDataSetChanged()
    }

    /**
     * Payload is passed through so holders can do partial rebinds.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    /**
     * Moves are not animated; the full data set is refreshed.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyDataSetChanged()
    }
}
