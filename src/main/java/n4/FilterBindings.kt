/*
 * Hand-written view bindings for the quiz, spelling and coloring filter layouts. The quiz and
 * spelling bindings look up each child by id once, at construction, through requireChild. Their
 * inflate companions inflate without attaching, then add the view to the parent only when attach
 * is true and a parent exists. FilterBinding only holds the views handed to its constructor and
 * looks nothing up itself.
 */
package n4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.textview.MaterialTextView
import com.melvalia.filter.quiz.choicegames.camera.R
import com.melvalia.filter.quiz.choicegames.camera.module.widget.BrushView
import com.melvalia.filter.quiz.choicegames.camera.module.widget.StrokedTextView
import utils.requireChild

/** Binding of quiz_filter: the question with its two answers and countdown, and the result panel. */
class QuizFilterBinding(val root: View) {
    /**
     * The lookups run once, in the constructor, and the fields keep those views for the binding's
     * whole life.
     */
    val groupQuestion: View = root.requireChild(R.id.groupQuestion)
    val groupResult: View = root.requireChild(R.id.groupResult)
    val tvScore: MaterialTextView = root.requireChild(R.id.tvScore)
    val tvTime: MaterialTextView = root.requireChild(R.id.tvTime)
    val tvQuestion: MaterialTextView = root.requireChild(R.id.tvQuestion)
    val tvAnswerLeft: MaterialTextView = root.requireChild(R.id.tvAnswerLeft)
    val tvAnswerRight: MaterialTextView = root.requireChild(R.id.tvAnswerRight)

    /**
     * Gives this binding the inflate(inflater, parent, attach) call form.
     */
    companion object {
        // attachToRoot is false, so inflate returns the layout's own root rather than parent, with
        // parent used only for layout params. When attach is true, the root is added to parent
        // afterwards. A null parent leaves the root detached whatever attach says.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            QuizFilterBinding(inflater.inflate(R.layout.quiz_filter, parent, false).also { if (attach) parent?.addView(it) })
    }
}

/** Binding of spelling_filter: the picture, the two words with their check icons, and the score panel. */
class SpellingFilterBinding(val root: View) {
    /**
     * The same one-time lookup as QuizFilterBinding, here against spelling_filter's ids.
     */
    val groupQuestion: View = root.requireChild(R.id.groupQuestion)
    val clScore: View = root.requireChild(R.id.clScore)
    val tvScore: TextView = root.requireChild(R.id.tvScore)
    val ivPicture: ImageView = root.requireChild(R.id.ivPicture)
    val tvAnswerLeft: TextView = root.requireChild(R.id.tvAnswerLeft)
    val tvAnswerRight: TextView = root.requireChild(R.id.tvAnswerRight)
    val ivCheckLeft: ImageView = root.requireChild(R.id.ivCheckLeft)
    val ivCheckRight: ImageView = root.requireChild(R.id.ivCheckRight)
    val ivGroupLeft: View = root.requireChild(R.id.ivGroupLeft)
    val ivGroupRight: View = root.requireChild(R.id.ivGroupRight)

    companion object {
        // The same steps as QuizFilterBinding.inflate: inflate detached, then add to parent only
        // when attach is true.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SpellingFilterBinding(inflater.inflate(R.layout.spelling_filter, parent, false).also { if (attach) parent?.addView(it) })
    }
}

/** Binding of the coloring layout (filter): sixteen paint buckets around the canvas, its guides, sample and result. */
class FilterBinding(
    val root: ConstraintLayout,
    val brushBottom1: BrushView, val brushBottom2: BrushView, val brushBottom3: BrushView,
    val brushLeft1: BrushView, val brushLeft2: BrushView, val brushLeft3: BrushView, val brushLeft4: BrushView, val brushLeft5: BrushView,
    val brushRight1: BrushView, val brushRight2: BrushView, val brushRight3: BrushView, val brushRight4: BrushView, val brushRight5: BrushView,
    val brushTop1: BrushView, val brushTop2: BrushView, val brushTop3: BrushView,
    val guidelineBottom: Guideline, val guidelineLeft: Guideline, val guidelineRight: Guideline, val guidelineTop: Guideline,
    val placeholder1: View, val placeholder2: View, val placeholder3: View, val placeholder4: View,
    val ivForeground: ImageView, val ivSample: ImageView, val canvasLayout: ConstraintLayout, val tvResult: StrokedTextView
)
