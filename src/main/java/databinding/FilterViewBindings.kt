/*
 * Hand-written bindings for three quiz filter layouts; each fetches its child views with
 * requireChild once, while its constructor runs. EmojiFilterBinding and LogoFilterBinding only
 * wrap a view inflated elsewhere, through bind. ViewBattleFilterBinding inflates its own layout
 * and nests LayoutTree for the bracket. These classes don't implement ViewBinding; root is a plain
 * property.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.melvalia.filter.quiz.choicegames.camera.R
import utils.requireChild

/** Binding of emoji_filter: the question image, each answer as two emoji, and the result panel. */
class EmojiFilterBinding(val root: View) {
    val groupQuestion: View = root.requireChild(R.id.groupQuestion)
    val groupResult: View = root.requireChild(R.id.groupResult)
    val tvScore: TextView = root.requireChild(R.id.tvScore)
    val ivQuestion: ImageView = root.requireChild(R.id.ivQuestion)
    val llAnswerLeft: LinearLayout = root.requireChild(R.id.llAnswerLeft)
    val llAnswerRight: LinearLayout = root.requireChild(R.id.llAnswerRight)
    val ivEmojiLeft1: ImageView = root.requireChild(R.id.ivEmojiLeft1)
    val ivEmojiRight1: ImageView = root.requireChild(R.id.ivEmojiRight1)
    val ivEmojiLeft2: ImageView = root.requireChild(R.id.ivEmojiLeft2)
    val ivEmojiRight2: ImageView = root.requireChild(R.id.ivEmojiRight2)

    companion object {
        // bind does no inflating; the view must already contain every id, because all lookups run
        // in the constructor.
        fun bind(view: View) = EmojiFilterBinding(view)
    }
}

/** Binding of logo_filter: the question text, two logos, and the result panel. */
class LogoFilterBinding(val root: View) {
    val groupQuestion: View = root.requireChild(R.id.groupQuestion)
    val groupResult: View = root.requireChild(R.id.groupResult)
    val tvScore: TextView = root.requireChild(R.id.tvScore)
    val tvQuestion: TextView = root.requireChild(R.id.tvQuestion)
    val ivAnswerLeft: ImageView = root.requireChild(R.id.ivAnswerLeft)
    val ivAnswerRight: ImageView = root.requireChild(R.id.ivAnswerRight)

    companion object {
        // Same contract as EmojiFilterBinding.bind: wraps an already inflated view.
        fun bind(view: View) = LogoFilterBinding(view)
    }
}

/** Binding of view_battle_filter: the two contestants, the champion card, and the bracket (layoutTree). */
class ViewBattleFilterBinding(val root: View) {
    val tvQuestion: TextView = root.requireChild(R.id.tvQuestion)
    val cvLeft: MaterialCardView = root.requireChild(R.id.cvLeft)
    val cvRight: MaterialCardView = root.requireChild(R.id.cvRight)
    val cvResult: MaterialCardView = root.requireChild(R.id.cvResult)
    val ivLeft: ImageView = root.requireChild(R.id.ivLeft)
    val ivRight: ImageView = root.requireChild(R.id.ivRight)
    val ivResult: ImageView = root.requireChild(R.id.ivResult)
    /**
     * The bracket's views are looked up inside layoutTree's own root, so they are kept apart from
     * the champion card's views.
     */
    val layoutTree = LayoutTree(root.requireChild(R.id.layoutTree))

    class LayoutTree(val root: View) {
        // Named ivResult but bound to ivTreeResult, so it is a different view from the outer
        // ivResult.
        val ivResult: ImageView = root.requireChild(R.id.ivTreeResult)
        val rvTreeLeft: RecyclerView = root.requireChild(R.id.rvTreeLeft)
        val rvTreeRight: RecyclerView = root.requireChild(R.id.rvTreeRight)
    }

    companion object {
        /**
         * Inflates detached, then adds the view to parent only when attach is true and parent
         * isn't null. With attach false, the caller must add root itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ViewBattleFilterBinding(inflater.inflate(R.layout.view_battle_filter, parent, false).also { if (attach) parent?.addView(it) })
    }
}
