/*
 * Keeps the quiz package row binding and click callback; the adapter hands this holder to
 * ActionClickListener on each bind.
 */
package app.media.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.QuizPackageItemBinding
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage

class QuizPackageViewHolder(val binding: QuizPackageItemBinding, val onItemClick: (QuizPackage) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        private val ITEM_PADDING = 0
    }
}
