/*
 * Inflates help_dialog in onCreateView, then fills it in onViewCreated from the ContentDialog in
 * the arguments and wires both buttons to the callbacks a caller sets. Without that argument, the
 * view stays as inflated and no click listeners are set.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.AppDialogFragment
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.ContentDialog

/**
 * A question of string resources (argument "contentDialog"); confirm and cancel each close it and
 * run their action. Buttons without a text of their own say OK and Cancel.
 */
class ContentDialogFragment : AppDialogFragment() {
    /**
     * Set by the caller after creating the fragment. These callbacks live only on this instance,
     * not in the arguments, so a dialog the system recreates starts with both null, and its
     * buttons then only close it.
     */
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.help_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument returns early, leaving the layout's own texts in place.
        @Suppress("DEPRECATION")
        val content = requireArguments().getParcelable<ContentDialog>("contentDialog") ?: return
        // An icon id of 0 hides the image instead of loading a resource.
        view.findViewById<ImageView>(R.id.ivIcon).run { if (content.icon != 0) setImageResource(content.icon) else visibility = View.GONE }
        view.findViewById<TextView>(R.id.tvTitle).setText(content.title)
        view.findViewById<TextView>(R.id.tvDescription).setText(content.description)
        // A text id of 0 falls back to the platform string; for example, positiveButton = 0 shows
        // android.R.string.ok.
        button(view, R.id.btnPositive, content.positiveButton.takeIf { it != 0 } ?: android.R.string.ok, onConfirm)
        button(view, R.id.btnNegative, content.negativeButton.takeIf { it != 0 } ?: android.R.string.cancel, onCancel)
    }

    private fun button(view: View, id: Int, text: Int, action: (() -> Unit)?) = view.findViewById<TextView>(id).run {
        setText(text)
        // Dismisses first and then runs the action, so the action runs while the dialog is already
        // closing. A null action just closes it.
        setOnClickListener { dismiss(); action?.invoke() }
    }
}
