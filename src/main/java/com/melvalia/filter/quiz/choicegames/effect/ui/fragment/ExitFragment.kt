/*
 * Shows a two-button exit dialog. Its positive button finishes the hosting activity; cancel only
 * closes the dialog, because AlertDialog buttons dismiss it by default.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.melvalia.filter.quiz.choicegames.effect.R

/** The exit_fragment destination of the settings screen: asks, then finishes the activity. */
class ExitFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(R.string.exit_message)
        .setPositiveButton(R.string.exit) { _, _ -> requireActivity().finish() }
        .setNegativeButton(android.R.string.cancel, null)
        .create()
}
