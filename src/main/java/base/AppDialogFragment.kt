package base

/** The app's dialogs (the help dialog) as app.support.showDialog shows them. */
typealias AppDialogFragment = androidx.fragment.app.DialogFragment
