/*
 * Holds a Video row's CardItemBinding and click handler; RecyclerView manages container when
 * layoutType is 1 and rootLayout otherwise, the same view VideoAdapter wires for clicks.
 */
package app.media.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.CardItemBinding
import handler.ItemClickHandler

class VideoViewHolder(
    val binding: CardItemBinding,
    val onItemClicked: ItemClickHandler
    ) : RecyclerView.ViewHolder(
        when(binding.layoutType) {
            1 -> binding.container
            else -> binding.rootLayout
        }
    ) {


    companion object {

        const val DEFAULT_STATE = 0

    }

}
