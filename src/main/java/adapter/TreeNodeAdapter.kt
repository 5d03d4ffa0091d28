/*
 * Shows the nodes of a bracket graph as a list of images, one ImageView per node, loading each
 * node's data through the battle view's camera helper.
 */
package adapter

import dev.bandb.graphview.graph.Graph
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.filter.quiz.choicegames.camera.R
import com.melvalia.filter.quiz.choicegames.camera.module.data.BattleType
import com.melvalia.filter.quiz.choicegames.camera.module.widget.BattleFilterView
import model.Side

/** One half ([side]) of the battle bracket: each node shows the contestant written into it. */
class TreeNodeAdapter(private val view: BattleFilterView, val side: Side) : RecyclerView.Adapter<TreeNodeAdapter.Holder>() {
    /**
     * Setting graph or battleType does not notify the adapter, so the caller must refresh the list
     * after changing them.
     */
    var graph: Graph? = null
    var battleType: BattleType? = null

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * With no graph the list is empty.
     */
    override fun getItemCount() = graph?.nodes?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_tree_node, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Only KPOP_GROUP_GIRL gets the kpop background; any other type, or null, gets the disney
        // one.
        holder.image.setBackgroundResource(if (battleType == BattleType.KPOP_GROUP_GIRL) R.drawable.bg_button_kpop else R.drawable.bg_button_disney)
        view.cameraHelper.loadImage(holder.image, graph?.getNodeAtPosition(position)?.data.orEmpty())
    }
}
