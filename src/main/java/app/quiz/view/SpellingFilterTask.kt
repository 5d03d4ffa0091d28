/*
 * Runnable that moves a spelling view between its question and result states, chosen by mode. Mode
 * 0 shows the question group, hides the score panel, clears the selection and both check icons,
 * and zeroes count. Other modes hide the question, show the score, and choose a result text and
 * image by score band. Both paths set isAlreadyClick to false.
 */
package app.quiz.view

import androidx.core.view.isVisible
import app.collect.hide
import app.quiz.model.CheckIconState
import app.quiz.model.SelectionState
import com.melvalia.filter.quiz.choicegames.camera.module.widget.SpellingFilterView

class SpellingFilterTask(
    private val view: SpellingFilterView,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Members of SpellingFilterView's companion object are in scope here, together with the
        // view's own members.
        with(SpellingFilterView) {
            with(view) {
                when (mode) {
                    // Mode 0 resets the question, any other mode shows the score.
                    0 -> {
                        isAlreadyClick = false
                        binding.apply {
                            groupQuestion.isVisible = true
                            clScore.hide()
                            selectionState = SelectionState.UNSELECT
                            ivCheckLeft.setImageState(CheckIconState.NONE)
                            ivCheckRight.setImageState(CheckIconState.NONE)
                        }
                        count = 0
                    }
                    else -> {
                        isAlreadyClick = false
                        binding.apply {
                            groupQuestion.hide()
                            clScore.isVisible = true
                            // Each counted item is worth 20, e.g. a count of 3 gives a score of
                            // 60.
                            val score = count * 20
                            tvScore.text = score.toString()
                            // Because the score is a multiple of 20, counts 0–1 hit this band, 2–3
                            // the next and 4–5 the last; any other count leaves tvResult and
                            // ivResult unchanged.
                            if (score in 0..20) {
                                tvResult.text = context.getString(2132017677)
                                ivResult.setImageResource(2131231123)
                            } else if (score in 40..60) {
                                tvResult.text = context.getString(2132017678)
                                ivResult.setImageResource(2131231124)
                            } else if (score in 80..100) {
                                tvResult.text = context.getString(2132017679)
                                ivResult.setImageResource(2131231125)
                            }
                        }
                    }
                }
            }
        }
    }
}
