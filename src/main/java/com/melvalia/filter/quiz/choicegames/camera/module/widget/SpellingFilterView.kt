/*
 * Runs a two-choice spelling round over a picture as a camera filter overlay, driven by the signed
 * score passed to onScoreUpdated. Each update tilts and shifts the answer on the score's side.
 * While answering is on, a value past ±20 picks the left answer (positive) or the right answer
 * (negative) once, marks it with a check or cross icon, and counts it if correct. Dropping back
 * within ±20 moves to the next quiz in place; after the last quiz it reports 20 points per correct
 * answer to the finish listener and shows the score panel. selectionState, correctCount and
 * answered carry state between updates, and reset() clears them.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.widget

import app.collect.hide
import utils.visible as show
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.view.isVisible
import com.melvalia.filter.quiz.choicegames.R
import com.melvalia.filter.quiz.choicegames.camera.module.data.Quiz
import model.AnswerState as CheckIconState
import model.SelectState as SelectionState
import units.toPx
import n4.SpellingFilterBinding
import app.quiz.view.BaseFilterView
import kotlin.math.abs

class SpellingFilterView(context: Context, attrs: AttributeSet?) : BaseFilterView(context, attrs, 0) {

    private val binding = SpellingFilterBinding.inflate(layoutInflater, this, false)
    private var quizList: List<Quiz> = listOf()
    private var quiz: Quiz? = null
    private var correctCount = 0
    private val pointsPerAnswer = 20
    private var selectionState = SelectionState.UNSELECT
    private var answered = false
    private var onFinishListener: ((Int) -> Unit)? = null

    init {
        addView(binding.root)
        clipChildren = false
        binding.clScore.hide()
    }

    private fun setQuizData(quiz: Quiz?) {
        with(binding) {
            // The picture follows the quiz's position: index 1 to 4 map to image2 to image5. Index
            // 0, any later index, and a quiz not in the list (-1) use the default image.
            val idx = quizList.indexOf(quiz)
            ivPicture.setImageResource(
                when (idx) {
                    1 -> R.drawable.image2
                    2 -> R.drawable.image3
                    3 -> R.drawable.image4
                    4 -> R.drawable.image5
                    else -> R.drawable.image
                }
            )

            tvAnswerLeft.text = quiz?.answerLeft
            tvAnswerRight.text = quiz?.answerRight
        }
    }

    /**
     * The round's end: shows the score panel with the score, e.g. 2 correct → "40", and takes no
     * more answers until startAnswering() runs again.
     */
    override fun showResult() {
        // The counters are cleared at once, but the panel switch is posted to the UI thread.
        answerDone = 0
        answered = false
        post {
            with(binding) {
                groupQuestion.hide()
                clScore.show()
                tvScore.show()
                tvScore.text = "${correctCount * pointsPerAnswer}"
                ivGroupRight.hide()
                ivGroupLeft.hide()
            }
        }
    }

    override fun reset() {
        post {
            answerDone = 0
            correctCount = 0
            answered = false
            with(binding) {
                groupQuestion.show()
                clScore.hide()
                val firstQuiz = quizList.firstOrNull()
                quiz = firstQuiz
                setQuizData(firstQuiz)
                // tvScore has its own visibility because showResult shows it apart from clScore.
                tvScore.isVisible = false
            }
        }
    }

    override fun startAnswering() {
        answered = true
        with(binding) {
            groupQuestion.show()
            clScore.hide()
        }
    }

    override fun onScoreUpdated(score: Float?) {
        post {
            with(binding) {
                // A null score puts both answers back upright and in place, and skips answer
                // handling.
                if (score == null) {
                    tvAnswerLeft.rotation = 0f
                    tvAnswerLeft.translationX = 0f
                    tvAnswerRight.rotation = 0f
                    tvAnswerRight.translationX = 0f
                    return@post
                }
                // only the answer on the tilted side follows the score
                if (score > 0f) {
                    // Rotation is the score divided by 1.2 with its sign flipped: 30 turns the
                    // left answer by -25 degrees, and -30 turns the right one by 25. The shift is
                    // toPx of the score, scaled the same way. A score of 0 takes the else branch
                    // and leaves both answers at zero.
                    tvAnswerLeft.rotation = -score / 1.2f
                    tvAnswerLeft.translationX = -score.toPx() / 1.2f
                    tvAnswerRight.rotation = 0f
                    tvAnswerRight.translationX = 0f
                } else {
                    tvAnswerRight.rotation = -score / 1.2f
                    tvAnswerRight.translationX = -score.toPx() / 1.2f
                    tvAnswerLeft.rotation = 0f
                    tvAnswerLeft.translationX = 0f
                }
                if (!answered) return@post
                quiz?.let {
                    // Past ±20 the first update makes the pick: a positive value picks the left
                    // answer, a negative one the right, and exactly ±20 picks neither. The SELECT
                    // state stops further updates from scoring again.
                    if (abs(score) > pointsPerAnswer) {
                        if (selectionState == SelectionState.UNSELECT) {
                            selectionState = SelectionState.SELECT
                            if (score > pointsPerAnswer) {
                                if (it.stateOfAnswer(it.answerLeft) == CheckIconState.CORRECT) correctCount++
                                ivCheckLeft.setCheckIcon(it.stateOfAnswer(it.answerLeft))
                                ivCheckRight.setCheckIcon(CheckIconState.NONE)
                            } else {
                                if (it.stateOfAnswer(it.answerRight) == CheckIconState.CORRECT) correctCount++
                                ivCheckRight.setCheckIcon(it.stateOfAnswer(it.answerRight))
                                ivCheckLeft.setCheckIcon(CheckIconState.NONE)
                            }
                        }
                        return@post
                    }

                    // Back within ±20 after a pick: the icons are hidden and the round advances or
                    // finishes.
                    if (selectionState == SelectionState.SELECT) {
                        selectionState = SelectionState.UNSELECT
                        ivCheckRight.setCheckIcon(CheckIconState.NONE)
                        ivCheckLeft.setCheckIcon(CheckIconState.NONE)
                        if (quizList.indexOf(it) < quizList.size - 1) {
                            val quiz = quizList[quizList.indexOf(it) + 1]
                            // The field has to be qualified because the local quiz shadows it;
                            // setting the field is what makes the next pick read the new quiz.
                            this@SpellingFilterView.quiz = quiz
                            // Counts one more advanced quiz; showResult and reset set it back to
                            // 0.
                            answerDone++
                            setQuizData(quiz)
                        } else {
                            onFinishListener?.invoke(pointsPerAnswer * correctCount)
                            showResult()
                        }
                    }
                }
            }
        }
    }

    override fun getPoint(): Int = pointsPerAnswer * correctCount

    override fun setOnFinishListener(onFinish: (Int) -> Unit) {
        onFinishListener = onFinish
    }

    companion object {
        /**
         * WRONG shows the cross, CORRECT shows the check, and NONE hides the icon.
         */
        private fun ImageView.setCheckIcon(state: CheckIconState) {
            when (state) {
                CheckIconState.WRONG -> {
                    isVisible = true
                    setImageResource(R.drawable.ic_x)
                }
                CheckIconState.CORRECT -> {
                    isVisible = true
                    setImageResource(R.drawable.ic_check)
                }
                else -> {
                    hide()
                }
            }
        }
    }

    override fun setQuizzes(quizzes: List<Quiz>) {
        // The round starts on the first quiz; an empty list leaves quiz null, which clears the
        // answer texts and shows the default image.
        super.setQuizzes(quizzes)
        quizList = quizzes
        quiz = quizList.firstOrNull()
        setQuizData(quiz)
    }
}
