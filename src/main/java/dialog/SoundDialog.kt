/*
 * Lists the sounds for a single choice, with "no sound" first and the argument's id checked. A tap
 * passes the pick to the view model and closes the dialog.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.download.SoundSource
import base.AppDialogFragment
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.Sound
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import quiz.video.HomeViewModel

/** The camera's sound choice as a dialog (config_enable_dialog_sound): no sound or a remote sound, the one of "key_sound_id" checked. */
class SoundDialog : AppDialogFragment() {
    /**
     * Scoped to the grandparent fragment, whose view model receives the pick.
     */
    private val viewModel by viewModel<HomeViewModel>(ownerProducer = { requireParentFragment().requireParentFragment() })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Row 0 is null, meaning no sound.
        val sounds = listOf<Sound?>(null) + get<SoundSource>().load()
        val names = sounds.map { it?.name ?: getString(R.string.camera_no_sound) }.toTypedArray()
        // Null maps to -1; an id that matches nothing gives -1, which checks no row.
        val checked = sounds.indexOfFirst { (it?.id ?: -1) == requireArguments().getInt("key_sound_id") }
        return AlertDialog.Builder(requireContext()).setSingleChoiceItems(names, checked) { _, which ->
            viewModel.selectSound(sounds[which])
            dismiss()
        }.create()
    }
}
