/*
 * Runs a two-choice logo quiz inside a view: each question shows text and two logo images that the
 * camera helper loads by answer name. setQuizzes stores the list, shows the first quiz and has the
 * helper preload both logos of every quiz. showQuestion turns scoring on, and showResult turns it
 * off and shows the score. onSwipeProgress posts each swipe value to the view's queue, and
 * applySwipeProgress tilts the swiped logo, scores a selection once and advances or finishes when
 * the swipe drops back under the threshold. Each correct answer is worth 10 points.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.melvalia.filter.quiz.choicegames.camera.R
import com.melvalia.filter.quiz.choicegames.camera.module.data.Quiz
import utils.ServiceLocator
import app.collect.hide as gone
import utils.visible
import rounds.RoundRunnable
import helpers.CameraHelper
import model.AnswerState
import model.SelectState
import databinding.LogoFilterBinding
import swipe.SwipeProgressRunnable
import app.quiz.view.BaseFilterView
import units.toPx

class LogoFilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : BaseFilterView(context, attrs, 0) {

    private val binding: LogoFilterBinding
    private var quizzes: List<Quiz> = emptyList()
    private var currentQuiz: Quiz? = null
    private var finishListener: ((Int) -> Unit)? = null


    /**
     * Correct answers so far, multiplied by 10 wherever a score is shown or reported.
     */
    private var correctCount = 0


    /**
     * True only between showQuestion and showResult; outside that window, swipes animate but never
     * score.
     */
    private var quizActive: Boolean = false
    private val swipeThreshold = 20
    /**
     * Set when a swipe first passes the threshold and cleared when it returns, so holding a swipe
     * scores once.
     */
    private var selectState: SelectState = SelectState.UNSELECT


    private val cameraHelperLazy = ServiceLocator.lazyService(CameraHelper::class.java)

    /**
     * The helper both loads the logos into the image views and preloads them.
     */
    private val cameraHelper: CameraHelper by cameraHelperLazy


    init {
        binding = LogoFilterBinding.bind(
            layoutInflater.inflate(R.layout.logo_filter, this, false).also {
                addView(it)
            }
        )
        // Lets the tilted logos draw outside this view's bounds.
        clipChildren = false

        binding.groupResult.gone()
    }

    /**
     * A null quiz clears the question text and passes empty names to the logo loader.
     */
    private fun setQuizData(quiz: Quiz?) {
        binding.tvQuestion.text = quiz?.question
        cameraHelper.loadLogo(binding.ivAnswerLeft, quiz?.answerLeft ?: "")
        cameraHelper.loadLogo(binding.ivAnswerRight, quiz?.answerRight ?: "")
    }

    /**
     * 10 points per correct answer, so 4 correct gives 40.
     */
    override fun getPoint() = (correctCount * 10)

    override fun setOnFinishListener(onFinish: (Int) -> Unit) {
        finishListener = onFinish
    }


    override fun setQuizzes(quizzes: List<Quiz>) {
        super.setQuizzes(quizzes)
        this.quizzes = quizzes
        // Throws NoSuchElementException if the list is empty.
        this.currentQuiz = quizzes.first()
        setQuizData(currentQuiz)

        quizzes.forEach {
            cameraHelper.preloadLogo(context, it.answerLeft)
            cameraHelper.preloadLogo(context, it.answerRight)
        }
    }

    override fun showResult() {
        // Resets the inherited answer counter and ends scoring before the score group replaces the
        // question.
        answerDone = 0
        quizActive = false
        binding.groupQuestion.gone()
        binding.groupResult.visible()
        binding.tvScore.text = (correctCount * 10).toString()
    }

    override fun startRound() {
        post(RoundRunnable(this, 6))
    }

    override fun showQuestion() {
        quizActive = true
        binding.groupQuestion.visible()
        binding.groupResult.gone()
    }

    override fun onSwipeProgress(progress: Float?) {
        post(SwipeProgressRunnable(3, progress, this))
    }

    companion object {

        const val DEFAULT_VALUE = 0


        // Tilts the swiped answer, selects it past the threshold and moves on once released
        fun applySwipeProgress(progress: Float?, v: LogoFilterView) {
            val b = v.binding

            // With no progress, both logos return to zero rotation and offset.
            if (progress == null) {
                b.ivAnswerLeft.rotation = 0f; b.ivAnswerLeft.translationX = 0f
                b.ivAnswerRight.rotation = 0f; b.ivAnswerRight.translationX = 0f
            } else {
                // Only the logo on the swiped side moves: progress 24 rotates the left logo by -20
                // degrees and shifts it by -toPx(24)/1.2, while the right logo is reset.
                if (progress > 0f) {
                    b.ivAnswerLeft.rotation = -progress / 1.2f
                    b.ivAnswerLeft.translationX = -progress.toPx() / 1.2f
                    b.ivAnswerRight.rotation = 0f; b.ivAnswerRight.translationX = 0f
                } else {
                    b.ivAnswerRight.rotation = -progress / 1.2f
                    b.ivAnswerRight.translationX = -progress.toPx() / 1.2f
                    b.ivAnswerLeft.rotation = 0f; b.ivAnswerLeft.translationX = 0f
                }

                if (v.quizActive) {
                    val q = v.currentQuiz ?: return
                    // True when the magnitude exceeds 20, whichever the sign, so -30 also counts.
                    val swipedRight = kotlin.math.abs(progress) > v.swipeThreshold

                    if (swipedRight) {
                        // SELECT
                        if (v.selectState == SelectState.UNSELECT) {
                            v.selectState = SelectState.SELECT
                            // A positive swipe chooses the left logo and a negative one chooses
                            // the right; a correct choice adds one to correctCount before the
                            // backgrounds are coloured.
                            if (progress > v.swipeThreshold) {
                                if (q.stateOfAnswer(q.answerLeft) == AnswerState.CORRECT) {
                                    v.correctCount++
                                }
                                v.setAnswerBackground(b.ivAnswerLeft, q.stateOfAnswer(q.answerLeft))
                                v.setAnswerBackground(b.ivAnswerRight, AnswerState.NONE)
                            } else {
                                if (q.stateOfAnswer(q.answerRight) == AnswerState.CORRECT) {
                                    v.correctCount++
                                }
                                v.setAnswerBackground(b.ivAnswerRight, q.stateOfAnswer(q.answerRight))
                                v.setAnswerBackground(b.ivAnswerLeft, AnswerState.NONE)
                            }
                        }
                    } else {
                        // UNSELECT
                        if (v.selectState == SelectState.SELECT) {
                            // Returning under the threshold after a selection resets both
                            // backgrounds and moves on.
                            v.selectState = SelectState.UNSELECT
                            v.setAnswerBackground(b.ivAnswerRight, AnswerState.NONE)
                            v.setAnswerBackground(b.ivAnswerLeft, AnswerState.NONE)

                            // Equal quizzes in the list resolve to the first match.
                            val currentIndex = v.quizzes.indexOf(q)
                            if (currentIndex < v.quizzes.lastIndex) {
                                v.currentQuiz = v.quizzes[currentIndex + 1]
                                v.answerDone++
                                v.setQuizData(v.currentQuiz)
                            } else {
                                // Reports the final score, the same value as getPoint, before
                                // showing the result screen.
                                v.finishListener?.invoke(v.correctCount * 10)
                                v.showResult()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Sets a green, red or gray rounded stroke behind the logo image, according to the answer
     * state.
     */
    private fun setAnswerBackground(
        answerLayout: ImageView,
        state: AnswerState
    ) {
        answerLayout.background = ContextCompat.getDrawable(
            context, when (state) {
                AnswerState.CORRECT -> R.drawable.rondede_stroke_4_green
                AnswerState.WRONG -> R.drawable.rondede_stroke_4_red
                AnswerState.NONE -> R.drawable.rondede_stroke_4_gray
            }
        )
    }
}
