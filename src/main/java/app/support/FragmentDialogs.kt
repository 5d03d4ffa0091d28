package app.support

import androidx.fragment.app.Fragment
import base.AppDialogFragment

fun Fragment.showDialog(dialog: AppDialogFragment) {
    if (!isAdded || isDetached || activity == null) {
        return
    }

    try {
        dialog.show(
            childFragmentManager, null
        )
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    }
}
