/*
 * Runs a two-choice emoji quiz inside a view: each question shows a combined emoji image, and each
 * answer is drawn as a pair of emoji images. setQuizzes stores the list, shows the first quiz and
 * preloads every image. showQuestion turns scoring on, and showResult turns it off and shows the
 * score. onSwipeProgress posts each swipe value to the view's queue, and applySwipeProgress tilts
 * the swiped answer, scores a selection once and, when the swipe falls back under the threshold,
 * moves to the next quiz or finishes. quizActive, selectState, currentQuiz and correctCount are
 * the state these calls share.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.melvalia.filter.quiz.choicegames.camera.R
import com.melvalia.filter.quiz.choicegames.camera.module.data.Quiz
import utils.ServiceLocator
import app.collect.hide as gone
import utils.loadImage
import utils.preloadImage
import utils.visible
import rounds.RoundRunnable
import helpers.CameraHelper
import model.AnswerState
import model.SelectState
import databinding.EmojiFilterBinding
import swipe.SwipeProgressRunnable
import app.quiz.view.BaseFilterView
import units.toPx

class EmojiFilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : BaseFilterView(context, attrs, 0) {

    private val binding: EmojiFilterBinding
    private var quizzes: List<Quiz> = emptyList()
    private var currentQuiz: Quiz? = null
    private var finishListener: ((Int) -> Unit)? = null


    /**
     * Number of quizzes answered correctly; each is worth 20 points in getPoint, showResult and
     * the finish callback.
     */
    private var correctCount = 0


    /**
     * Set by showQuestion and cleared by showResult; while it is false, swipes only move the
     * answers and never score or advance.
     */
    private var quizActive: Boolean = false
    /**
     * A swipe counts as a choice only when its absolute progress is above this value.
     */
    private val swipeThreshold = 20
    /**
     * Latch that makes one swipe score once: it is set when the swipe crosses the threshold and
     * cleared when the swipe returns within it, which is also when the quiz advances.
     */
    private var selectState: SelectState = SelectState.UNSELECT


    private val cameraHelperLazy = ServiceLocator.lazyService(CameraHelper::class.java)

    private val cameraHelper: CameraHelper by cameraHelperLazy


    init {
        // Inflates without attaching, adds the root by hand and then binds to it.
        binding = EmojiFilterBinding.bind(
            layoutInflater.inflate(R.layout.emoji_filter, this, false).also {
                addView(it)
            }
        )
        // Lets the rotated and shifted answer rows draw past this view's bounds.
        clipChildren = false

        // The score group stays hidden until showResult.
        binding.groupResult.gone()
    }

    /**
     * Each answer string is split at its first underscore into two emoji codes, one for each image
     * of the pair. For "a_b" the images use "a" and "b", and a string without an underscore gives
     * the whole string to both images.
     */
    private fun setQuizData(quiz: Quiz?) {
        binding.ivQuestion.loadImage(
            "https://www.gstatic.com/android/keyboard/emojikitchen/${quiz?.question ?: ""}"
        )
        binding.ivEmojiLeft1.loadImage("https://raw.githubusercontent.com/googlefonts/noto-emoji/main/png/128/emoji_${quiz?.answerLeft?.substringBefore("_") ?: ""}.png")
        binding.ivEmojiRight1.loadImage("https://raw.githubusercontent.com/googlefonts/noto-emoji/main/png/128/emoji_${quiz?.answerLeft?.substringAfter("_") ?: ""}.png")

        binding.ivEmojiLeft2.loadImage("https://raw.githubusercontent.com/googlefonts/noto-emoji/main/png/128/emoji_${quiz?.answerRight?.substringBefore("_") ?: ""}.png")
        binding.ivEmojiRight2.loadImage("https://raw.githubusercontent.com/googlefonts/noto-emoji/main/png/128/emoji_${quiz?.answerRight?.substringAfter("_") ?: ""}.png")

    }

    /**
     * 20 points per correct answer, so 3 correct gives 60.
     */
    override fun getPoint() = (correctCount * 20)

    override fun setOnFinishListener(onFinish: (Int) -> Unit) {
        finishListener = onFinish
    }


    override fun setQuizzes(quizzes: List<Quiz>) {
        super.setQuizzes(quizzes)
        this.quizzes = quizzes
        // first() throws NoSuchElementException on an empty list, so at least one quiz is
        // required.
        this.currentQuiz = quizzes.first()
        setQuizData(currentQuiz)

        // Requests the same five images per quiz that setQuizData loads, so later questions do not
        // wait on the network.
        quizzes.forEach {
            context.preloadImage("https://www.gstatic.com/android/keyboard/emojikitchen/${it.question}")
            context.preloadImage("https://raw.githubusercontent.com/googlefonts/noto-emoji/main/png/128/emoji_${it.answerLeft.substringBefore("_")}.png")
            context.preloadImage("https://raw.githubusercontent.com/googlefonts/noto-emoji/main/png/128/emoji_${it.answerLeft.substringAfter("_")}.png")

            context.preloadImage("https://raw.githubusercontent.com/googlefonts/noto-emoji/main/png/128/emoji_${it.answerRight.substringBefore("_")}.png")
            context.preloadImage("https://raw.githubusercontent.com/googlefonts/noto-emoji/main/png/128/emoji_${it.answerRight.substringAfter("_")}.png")
        }
    }

    override fun showResult() {
        // Resets the inherited answer counter and stops scoring before the question group is
        // swapped for the score.
        answerDone = 0
        quizActive = false
        binding.groupQuestion.gone()
        binding.groupResult.visible()
        binding.tvScore.text = (correctCount * 20).toString()
    }

    override fun startRound() {
        post(RoundRunnable(this, 5))
    }

    override fun showQuestion() {
        quizActive = true
        binding.groupQuestion.visible()
        binding.groupResult.gone()
    }

    override fun onSwipeProgress(progress: Float?) {
        post(SwipeProgressRunnable(2, progress, this))
    }

    companion object {

        const val DEFAULT_VALUE = 0


        // Tilts the swiped answer, selects it past the threshold and moves on once released
        fun applySwipeProgress(progress: Float?, v: EmojiFilterView) {
            val b = v.binding

            // A null progress means no swipe: both answers return to rest and no selection state
            // changes.
            if (progress == null) {
                b.llAnswerLeft.rotation = 0f; b.llAnswerLeft.translationX = 0f
                b.llAnswerRight.rotation = 0f; b.llAnswerRight.translationX = 0f
            } else {
                // Positive progress moves the left answer and negative progress moves the right
                // one. The rotation in degrees is the progress divided by 1.2 with its sign
                // flipped, so progress 12 tilts the left answer by -10 and shifts it by
                // -toPx(12)/1.2.
                if (progress > 0f) {
                    b.llAnswerLeft.rotation = -progress / 1.2f
                    b.llAnswerLeft.translationX = -progress.toPx() / 1.2f
                    b.llAnswerRight.rotation = 0f; b.llAnswerRight.translationX = 0f
                } else {
                    b.llAnswerRight.rotation = -progress / 1.2f
                    b.llAnswerRight.translationX = -progress.toPx() / 1.2f
                    b.llAnswerLeft.rotation = 0f; b.llAnswerLeft.translationX = 0f
                }

                if (v.quizActive) {
                    val q = v.currentQuiz ?: return
                    // True for a swipe past the threshold in either direction; with the threshold
                    // of 20, both 25 and -25 count.
                    val swipedRight = kotlin.math.abs(progress) > v.swipeThreshold

                    if (swipedRight) {
                        // SELECT
                        if (v.selectState == SelectState.UNSELECT) {
                            v.selectState = SelectState.SELECT
                            // The direction picks the answer: progress 25 selects the left one and
                            // -25 selects the right one. The chosen row is coloured by
                            // stateOfAnswer, and the other row gets the neutral background.
                            if (progress > v.swipeThreshold) {
                                if (q.stateOfAnswer(q.answerLeft) == AnswerState.CORRECT) {
                                    v.correctCount++
                                }
                                v.setAnswerBackground(b.llAnswerLeft, q.stateOfAnswer(q.answerLeft))
                                v.setAnswerBackground(b.llAnswerRight, AnswerState.NONE)
                            } else {
                                if (q.stateOfAnswer(q.answerRight) == AnswerState.CORRECT) {
                                    v.correctCount++
                                }
                                v.setAnswerBackground(b.llAnswerRight, q.stateOfAnswer(q.answerRight))
                                v.setAnswerBackground(b.llAnswerLeft, AnswerState.NONE)
                            }
                        }
                    } else {
                        // UNSELECT
                        if (v.selectState == SelectState.SELECT) {
                            // Falling back within the threshold after a selection clears both
                            // backgrounds and completes the question.
                            v.selectState = SelectState.UNSELECT
                            v.setAnswerBackground(b.llAnswerRight, AnswerState.NONE)
                            v.setAnswerBackground(b.llAnswerLeft, AnswerState.NONE)

                            // indexOf matches by equality, so if the list holds equal quizzes it
                            // finds the first of them.
                            val currentIndex = v.quizzes.indexOf(q)
                            if (currentIndex < v.quizzes.lastIndex) {
                                v.currentQuiz = v.quizzes[currentIndex + 1]
                                v.answerDone++
                                v.setQuizData(v.currentQuiz)
                            } else {
                                // On the last quiz, the finish callback gets the same score that
                                // getPoint reports, and then the result screen shows.
                                v.finishListener?.invoke(v.correctCount * 20)
                                v.showResult()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Maps an answer state to a rounded stroke drawable and sets it as the answer row's
     * background.
     */
    private fun setAnswerBackground(
        answerLayout: LinearLayout,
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
