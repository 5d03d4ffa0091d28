/*
 * Shows a two-button help dialog from a ContentTextDialog passed in the arguments. newInstance
 * stores the content in the arguments and the two actions in fields. onViewCreated fills the icon,
 * title, text and buttons, and each button closes the dialog before running its action.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import base.AppDialogFragment
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.ContentTextDialog

/** A dialog of a ContentTextDialog (image, title, text, two buttons); each button closes it and runs its action. */
class HelpDialog : AppDialogFragment() {
    /**
     * Both actions default to doing nothing, so a dialog built without newInstance still closes on
     * either button.
     */
    private var positive: () -> Unit = {}
    private var negative: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.help_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without content under KEY, the view stays as inflated, with no texts or click handlers
        // set.
        @Suppress("DEPRECATION")
        val content = requireArguments().getParcelable<ContentTextDialog>(KEY) ?: return
        view.findViewById<ImageView>(R.id.ivIcon).setImageResource(content.icon)
        view.findViewById<TextView>(R.id.tvTitle).text = content.title
        view.findViewById<TextView>(R.id.tvDescription).text = content.description
        // Callers pass the positive button's text fourth (the field named negativeButton).
        button(view, R.id.btnPositive, content.negativeButton, positive)
        button(view, R.id.btnNegative, content.positiveButton, negative)
    }

    private fun button(view: View, id: Int, text: String, action: () -> Unit) = view.findViewById<TextView>(id).let {
        it.text = text
        // dismiss comes first, so the action runs while the dialog is already closing.
        it.setOnClickListener { dismiss(); action() }
    }

    companion object {
        private const val KEY = "content"

        fun newInstance(content: ContentTextDialog, positive: () -> Unit, negative: () -> Unit) = HelpDialog().apply {
            arguments = bundleOf(KEY to content)
            this.positive = positive
            this.negative = negative
        }
    }
}
