package app.quiz.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melvalia.filter.quiz.choicegames.camera.module.data.Quiz
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoRecordState
import tracking.RecordingState

/**
 * Base for quiz filter views; the open members default to no-ops or zero, so subclasses override
 * only what they use.
 */
abstract class BaseFilterView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built on first access and reused; NONE skips locking, so first access should come from one
     * thread.
     */
    private val inflaterLazy by lazy(LazyThreadSafetyMode.NONE) { LayoutInflater.from(context) }
    val layoutInflater: LayoutInflater
        get() = inflaterLazy

    open fun startAnswering() {

    }

    open fun reset() {

    }

    open fun getPoint(): Int = 0

    open var answerDone = 0
    open val onAnswerDone: Int
        get() = answerDone

    open fun setOnFinishListener(onFinish: (Int) -> Unit){

    }

    open fun setQuizzes(quizzes: List<Quiz>){

    }

    /** The package chosen on the camera screen; views that need its type or coloring take them too. */
    open fun update(quizPackage: QuizPackage) = setQuizzes(quizPackage.quizzes)

    /** The signed head tilt of a frame (null: no face); swipe views take it as their progress. */
    open fun onScoreUpdated(score: Float?) = onSwipeProgress(score)

    open fun onSwipeProgress(progress: Float?) = onSwipeOffset(progress)

    open fun onSwipeOffset(offset: Float?) {}

    open fun startRound() {}

    open fun showQuestion() {}

    open fun showResult() {}

    open fun onStart() {}

    /** Recording began: each view opens its round through the step it has (answering, round, bracket, buckets). */
    open fun start() {
        startAnswering()
        startRound()
        onStart()
    }

    open fun finish() = reset()

    open fun onRecordStateChanged(state: VideoRecordState) = if (state == RecordingState) start() else finish()

    open fun release() {}
}
