/*
 * Shows a dialog in the fragment's child fragment manager, only while the fragment is added, not
 * detached and has an activity. A show that throws IllegalStateException is logged and dropped.
 * The sound picker gets the tag "SoundSelectorDialog".
 */
package app.support

import androidx.fragment.app.Fragment
import app.fragment.SoundPickerFragment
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

fun Fragment.showSoundSelectorDialog(dialog: SoundPickerFragment) {
    if (!isAdded || isDetached || activity == null) {
        return
    }

    try {
        dialog.show(
            childFragmentManager, "SoundSelectorDialog"
        )
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    }
}
