package app.quiz.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melvalia.filter.quiz.choicegames.camera.module.data.Quiz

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

    abstract fun startQuiz()

    abstract fun stopQuiz()

    open fun reset() {

    }

    open val point: Int
        get() = 0

    open var answerDone = 0
    open val onAnswerDone: Int
        get() = answerDone

    open fun setOnFinishListener(onFinish: (Int) -> Unit){

    }

    open fun setQuizzes(quizzes: List<Quiz>){

    }

    open fun onScoreUpdated(score: Float?){

    }

}
