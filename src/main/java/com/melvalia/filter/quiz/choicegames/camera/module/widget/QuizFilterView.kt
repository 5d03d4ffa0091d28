/*
 * Runs a two-choice quiz round as a camera filter overlay, driven by the signed score the base
 * class passes to onScoreUpdated. A value beyond ±20 picks the left answer (positive) or the right
 * answer (negative), and dropping back within ±20 moves to the next quiz. selectionState makes
 * each swing count once, correctCount gives 20 points per correct pick, and listeners report
 * picks, advances, timeouts and the final score. For math quizzes with the helper's countdown flag
 * on, refreshTimer stamps a start time and each score update checks it for a timeout. Quizzes come
 * from setQuizzes or update, startAnswering opens answering, and showResult or reset end or
 * restart the round.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.widget

import app.collect.hide
import org.koin.java.KoinJavaComponent.inject
import utils.visible as show
import androidx.appcompat.content.res.AppCompatResources
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.melvalia.filter.quiz.choicegames.camera.R
import com.melvalia.filter.quiz.choicegames.camera.module.data.Quiz
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeTrending
import com.google.android.material.textview.MaterialTextView
import helpers.CameraHelper
import model.AnswerState as CheckIconState
import model.SelectState as SelectionState
import n4.QuizFilterBinding
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage
import app.quiz.view.BaseFilterView
import kotlin.math.abs

class QuizFilterView(context: Context, attrs: AttributeSet?) : BaseFilterView(context, attrs, 0) {

    private val binding = QuizFilterBinding.inflate(layoutInflater, this, false)
    private var quizList: List<Quiz> = listOf()
    private var quiz: Quiz? = null
    private var correctCount = 0
    private val pointsPerAnswer = 20
    private var selectionState = SelectionState.UNSELECT
    private lateinit var typeName: String
    /**
     * Gates answer handling in onScoreUpdated; it is true only from startAnswering() until the
     * next showResult() or reset().
     */
    private var answered = false
    private var onAnswerListener: ((Int) -> Unit)? = null
    private var onAnswerCorrectListener: ((Int, Int) -> Unit)? = null
    private var onTimeOutQuestionListener: ((Int) -> Unit)? = null
    private var onFinishListener: ((Int) -> Unit)? = null

    private val cameraHelper: CameraHelper by inject(CameraHelper::class.java)

    private var timeEnable: Boolean = false
    /**
     * Countdown length in ms, including the extra second added by refreshTimer; it is measured
     * from countQuestionDownTime, the elapsedRealtime stamp taken when the current question's
     * timer started.
     */
    private var timeFor: Long = 0L
    private var countQuestionDownTime = 0L

    init {
        addView(binding.root)
        clipChildren = false
        binding.groupResult.hide()
    }

    private fun setQuizData(quiz: Quiz?) {
        with(binding) {
            // A null quiz clears all three texts.
            tvQuestion.text = quiz?.question
            tvAnswerLeft.text = quiz?.answerLeft
            tvAnswerRight.text = quiz?.answerRight
        }
    }

    /**
     * Shows the result panel with the running score, e.g. 3 correct → "60". It also turns answer
     * handling off until startAnswering() runs again.
     */
    override fun showResult() {
        answerDone = 0
        answered = false
        with(binding) {
            groupQuestion.hide()
            groupResult.show()
            tvScore.text = "${correctCount * pointsPerAnswer}"
            tvTime.hide()
        }
    }

    override fun reset() {
        // Posted, so it runs after UI work that is already queued; it rewinds to the first quiz,
        // zeroes the score and restarts the timer.
        post {
            answerDone = 0
            answered = false
            correctCount = 0
            with(binding) {
                groupQuestion.show()
                groupResult.hide()
                tvTime.hide()
                val firstQuiz = quizList.firstOrNull()
                quiz = firstQuiz
                setQuizData(firstQuiz)
            }
            refreshTimer()
        }
    }

    override fun startAnswering() {
        answered = true
        with(binding) {
            groupQuestion.show()
            groupResult.hide()
            refreshTimer()
        }
    }

    /**
     * Shows tvTime only when the timer is on and starts a new countdown: a helper time of 0 gives
     * 5,000 + 1,000 = 6,000 ms, and a helper time of 3,000 gives 4,000 ms.
     */
    fun refreshTimer() = with(binding) {
        tvTime.isVisible = timeEnable
        if (timeEnable) {
            // a configured time of 0 falls back to the default
            val timeLeft = cameraHelper.getTimeFor()
            // Because the label uses whole-second division, the extra second lets "0" show for a
            // full second before the timeout: at 5,500 ms of 6,000 it reads 500 / 1000 = 0.
            timeFor = (if (timeLeft == 0L) DEFAULT_TIME_LEFT else timeLeft) + 1_000L
            countQuestionDownTime = SystemClock.elapsedRealtime()
        }
    }


    private fun setQuestion(quiz: Quiz?) {
        this.quiz = quiz
        // answerDone counts quizzes shown after the first one. showResult() and reset() set it back
        // to 0.
        answerDone++
        setQuizData(quiz)
    }

    /**
     * All work is posted to the UI thread, and a null score does nothing. Each update first checks
     * the countdown and then, if answering is on, runs the pick-and-advance cycle.
     */
    override fun onScoreUpdated(score: Float?) {
        post {
            with(binding) {
                // The timeout check runs before the answered gate, but only while the result panel
                // is hidden.
                score?.let { value ->
                    if (timeEnable && !groupResult.isVisible) {
                        val currentTime = SystemClock.elapsedRealtime()
                        tvTime.text = "${(countQuestionDownTime + timeFor - currentTime) / 1000L}"
                        // On timeout the pending pick is dropped without scoring. The next quiz
                        // then shows with a fresh timer, or after the last quiz the finish
                        // listener gets the score and the results appear. Returning here skips
                        // answer handling for this update.
                        if (countQuestionDownTime + timeFor <= currentTime) {
                            onTimeOutQuestionListener?.invoke(answerDone)
                            selectionState = SelectionState.UNSELECT
                            updateCheckBackground(tvAnswerRight, CheckIconState.NONE)
                            updateCheckBackground(tvAnswerLeft, CheckIconState.NONE)
                            // indexOf finds the first equal quiz. If the current quiz is not in
                            // the list it returns -1, so a non-empty list goes on to quizList[0].
                            val index = quizList.indexOf(quiz)
                            if (index < quizList.size - 1) {
                                showQuiz(quizList[index + 1])
                                refreshTimer()
                            } else {
                                onFinishListener?.invoke(pointsPerAnswer * correctCount)
                                showResult()
                            }
                            return@post
                        }
                    }
                    if (!answered) return@post
                    quiz?.let {
                        // A magnitude above 20 counts as a pick: 25 chooses the left answer, -25
                        // the right, and exactly ±20 counts as neutral.
                        if (abs(value) > pointsPerAnswer) {
                            // Only the first update past the threshold scores and colours the
                            // answers; later updates that stay past it change nothing.
                            if (selectionState == SelectionState.UNSELECT) {
                                selectionState = SelectionState.SELECT
                                if (value > pointsPerAnswer) {
                                    if (it.stateOfAnswer(it.answerLeft) == CheckIconState.CORRECT) correctCount++
                                    updateCheckBackground(tvAnswerLeft, it.stateOfAnswer(it.answerLeft))
                                    updateCheckBackground(tvAnswerRight, CheckIconState.NONE)
                                } else {
                                    if (it.stateOfAnswer(it.answerRight) == CheckIconState.CORRECT) correctCount++
                                    updateCheckBackground(tvAnswerRight, it.stateOfAnswer(it.answerRight))
                                    updateCheckBackground(tvAnswerLeft, CheckIconState.NONE)
                                }
                                // Called on every pick, right or wrong, with the number of
                                // advanced quizzes and the running score, e.g. 2 correct → 40.
                                onAnswerCorrectListener?.invoke(answerDone, correctCount * pointsPerAnswer)
                            }
                            return@let
                        }

                        // Back within ±20 after a pick: the colours are cleared, the score is
                        // reported, and the round moves to the next quiz or finishes.
                        if (selectionState == SelectionState.SELECT) {
                            selectionState = SelectionState.UNSELECT
                            updateCheckBackground(tvAnswerRight, CheckIconState.NONE)
                            updateCheckBackground(tvAnswerLeft, CheckIconState.NONE)
                            onAnswerListener?.invoke(pointsPerAnswer * correctCount)
                            if (quizList.indexOf(it) < quizList.size - 1) {
                                showQuiz(quizList[quizList.indexOf(it) + 1])
                                refreshTimer()
                            } else {
                                onFinishListener?.invoke(pointsPerAnswer * correctCount)
                                showResult()
                            }
                        }
                    }
                }
            }
        }
    }

    fun showQuiz(next: Quiz) {
        setQuestion(next)
    }

    fun updateCheckBackground(tv: MaterialTextView, state: CheckIconState) {
        val backgroundRes = when (state) {
            CheckIconState.NONE -> R.drawable.bg_answer_none
            CheckIconState.WRONG -> R.drawable.bg_answer_wrong
            CheckIconState.CORRECT -> R.drawable.bg_answer_correct
        }
        // NONE gives the neutral background, while WRONG and CORRECT give their own backgrounds.
        tv.background = AppCompatResources.getDrawable(context, backgroundRes)
    }

    /**
     * 20 points per correct answer, e.g. 4 correct → 80.
     */
    override fun getPoint(): Int = pointsPerAnswer * correctCount

    fun setOnAnswerCorrectListener(onAnsweredCorrect: (Int, Int) -> Unit) {
        onAnswerCorrectListener = onAnsweredCorrect
    }

    fun setOnAnswerListener(onAnswered: (Int) -> Unit) {
        onAnswerListener = onAnswered
    }

    override fun setOnFinishListener(onFinish: (Int) -> Unit) {
        onFinishListener = onFinish
    }

    fun setOnTimeOutQuestionListener(onTimeOutQuestion: (Int) -> Unit) {
        onTimeOutQuestionListener = onTimeOutQuestion
    }

    override fun setQuizzes(quizzes: List<Quiz>) {
        super.setQuizzes(quizzes)
        // The round starts on the first quiz; an empty list leaves quiz null and the texts blank.
        quizList = quizzes
        quiz = quizList.firstOrNull()
        setQuizData(quiz)
    }

    override fun update(quizPackage: QuizPackage) {
        // The timer setting is chosen from the package type before the base class handles the
        // package.
        setTypeQuiz(quizPackage.type)
        super.update(quizPackage)
    }

    fun setTypeQuiz(typename: String) {
        typeName = typename
        // The countdown runs only when the helper's flag is on and the type equals the math
        // resName; any other type turns it off.
        timeEnable = cameraHelper.shouldEnableCountDownTimeForMathQuiz() && typeName == TypeTrending.MATH.resName
    }

    companion object {
        private const val DEFAULT_TIME_LEFT = 5_000L
    }
}
