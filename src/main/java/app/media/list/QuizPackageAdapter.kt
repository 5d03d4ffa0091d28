/*
 * Lists QuizPackage rows diffed by equality through ItemDiffCallback mode 2, showing each
 * package's index and name.
 */
package app.media.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.databinding.QuizPackageItemBinding
import app.ui2.ActionClickListener
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage
import com.melvalia.filter.quiz.choicegames.effect.R

class QuizPackageAdapter(val onItemClick: (QuizPackage) -> Unit) :
    ListAdapter<QuizPackage, QuizPackageViewHolder>(ItemDiffCallback<QuizPackage>(2)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuizPackageViewHolder {
        return QuizPackageViewHolder(
            QuizPackageItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.quiz_package_item, parent, false)
            ), onItemClick
        )
    }

    override fun onBindViewHolder(holder: QuizPackageViewHolder, position: Int) {
        val quizPackage = getItem(position)

        holder.binding.run {
            // The numeric index is shown as its decimal string, so index 3 reads 3.
            tvIndex.text = quizPackage.index.toString()
            tvName.text = quizPackage.name

            // A new ActionClickListener with code 1, the holder and this package is set on every
            // bind, so a recycled row never keeps the listener of the package it showed before.
            root.setOnClickListener(
                ActionClickListener(
                    1,
                    holder,
                    quizPackage
                )
            )
        }
    }
}
