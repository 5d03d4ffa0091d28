/*
 * Exposes the feedback layout's text field and send button as fields, so callers skip id lookups.
 */
package C4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.melvalia.filter.quiz.choicegames.effect.R

/** Binding of feedback: the text field and Send. */
class FeedbackBinding(private val root: LinearLayout, @JvmField val edtFeedBack: EditText, @JvmField val btnSend: MaterialButton) :
    ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * Inflates detached and adds the view itself only when attachToParent is true; with a null
         * parent the view stays detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.feedback, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The layout root must be a LinearLayout or the cast throws.
         */
        @JvmStatic
        fun bind(view: View) = FeedbackBinding(view as LinearLayout, view.findViewById(R.id.edt_feed_back), view.findViewById(R.id.btn_send))
    }
}
