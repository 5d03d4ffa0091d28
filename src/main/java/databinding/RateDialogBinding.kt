/*
 * inflate passes the inflated rate_dialog to bind, which casts the root to LinearLayout and finds
 * the other four views by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bg.common.rate.EmojiRatingBar
import com.google.android.material.button.MaterialButton
import com.melvalia.filter.quiz.choicegames.effect.R

/** Binding of the rate dialog (layout rate_dialog): prompt, rating bar, Rate and No thanks. */
class RateDialogBinding(
    private val root: LinearLayout, @JvmField val tvDescription: TextView, @JvmField val ratingBar: EmojiRatingBar,
    @JvmField val btnRate: MaterialButton, @JvmField val btnNoThanks: MaterialButton,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * The view is added to parent only if attachToParent is true and parent isn't null;
         * otherwise the caller attaches it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.rate_dialog, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The button ids are camelCase while the other ids use underscores, so the layout must
         * keep both spellings. A root other than LinearLayout makes the cast throw.
         */
        @JvmStatic
        fun bind(view: View) = RateDialogBinding(
            view as LinearLayout, view.findViewById(R.id.tv_description), view.findViewById(R.id.rating_bar),
            view.findViewById(R.id.btnRate), view.findViewById(R.id.btnNoThanks),
        )
    }
}
