package ui.rate

/**
 * The rating listener of RateDialogFragment: ActionHandler.kt's type 0, the one branch of that merged
 * file the app can build (its other branches need SDK internals). Any rating enables Rate, labelled
 * for the store at 5 stars and for feedback below.
 */
class ActionHandler(private val fragment: Any, private val type: Int) : (Any?) -> Any? {
    override fun invoke(rating: Any?): Any? {
        val dialog = fragment as RateDialogFragment
        // binding must be non-null, so this must not run after the dialog's view is gone.
        dialog.binding!!.btnRate.isEnabled = true
        // Any rating other than exactly 5 gets the feedback label.
        dialog.binding!!.btnRate.text = dialog.getString(if (rating == 5) R.string.rate_button_store else R.string.rate_button_feedback)
        return Unit
    }
}
