/*
 * Handles two click kinds on the time-warp camera screen, chosen by id. Id 0 opens sound
 * selection, either as a SoundDialog or by navigating to the sound selector, depending on a remote
 * config flag. Any other id shows a help dialog: its confirm action runs CameraTimeWarpLazyInit
 * kind 2, and its close action is a CloseDialogAction with id 2.
 */
package app.quiz.listeners

import android.os.Bundle
import android.view.View

import app.config.RemoteConfigHelper
import app.fragment.HelpDialog
import app.support.safeNavigate
import app.support.showDialog
import app.support.showSoundSelectorDialog
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.ContentTextDialog
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraTimeWarpFragment
import dialog.SoundDialog

public class CameraTimeWarpClickListener(val fragment: CameraTimeWarpFragment, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fun clickBtnCoin() {
            // When no sound is selected, -1 is passed on as the sound id.
            val item = fragment.viewModel.selectedSound.value?.id ?: -1
            // When the flag is false, the selector is reached through navigation instead, with an
            // empty video id if the fragment has none.
            if (RemoteConfigHelper(12).getBoolean("config_enable_dialog_sound")) {
                val soundSelectorFragment = SoundDialog()
                val bundle = Bundle()
                bundle.putInt("key_sound_id", item)
                soundSelectorFragment.arguments = bundle
                fragment.showSoundSelectorDialog(soundSelectorFragment)
            } else {
                val actionSelectorBottomSheet = SoundSelectorFragmentArgs(
                    item,
                    fragment.videoId ?: ""
                )
                fragment.safeNavigate(R.id.sound_selector_fragment, actionSelectorBottomSheet.toBundle())
            }
        }

        fun onRetakeClicked() {
            // When invoked, CameraTimeWarpLazyInit with id 2 calls BaseFragment.updateQuestion on
            // this fragment.
            fragment.showDialog(
                HelpDialog.newInstance(
                    ContentTextDialog(
                        R.drawable.ic_avatar_1,
                        fragment.getString(R.string.play_win_free_coin),
                        fragment.getString(R.string.msg_change_camera),
                        fragment.getString(R.string.watch_now),
                        fragment.getString(R.string.txt_back)
                    ),
                    { CameraTimeWarpLazyInit(fragment, 2)() },
                    CloseDialogAction(fragment, 2)
                )
            )
        }

        when (id) {
            0 -> clickBtnCoin()
            else -> onRetakeClicked()
        }
    }
}
