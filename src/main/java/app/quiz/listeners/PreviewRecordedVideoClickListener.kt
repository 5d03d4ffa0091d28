/*
 * Click listener for PreviewRecordedVideo whose effect is fixed by action at construction: 0 hands
 * PreviewRecordedVideoAction 2 to showInterstitialAd under "full_save", 1 logs a delete click and
 * opens a delete confirmation, and any other value shows the cancel-export HelpDialog.
 */
package app.quiz.listeners

import android.view.View
import app.fragment.HelpDialog
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.ContentDialog
import com.melvalia.filter.quiz.choicegames.effect.data.model.ContentTextDialog
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.PreviewRecordedVideo
import app.support.logEvent
import app.support.showDialog
import app.support.showInterstitialAd

class PreviewRecordedVideoClickListener(val fragment:PreviewRecordedVideo, val action:Int) : View.OnClickListener {
    /**
     * In the cancel-export dialog, the title, message and both button labels are resolved with
     * getString before ContentTextDialog is built.
     */
    override fun onClick(v: View?) {
        // In the cancel-export branch, PremiumFunctionReference and CameraRewardAction(fragment, 3)
        // are the dialog's two callbacks, in that order.
        when (action) {
            0 -> {
                // No saving happens in this listener; all save or share work is in
                // PreviewRecordedVideoAction action 2.
                fragment.showInterstitialAd(
                        "full_save",
                        PreviewRecordedVideoAction(fragment, 2))
            }
            1 -> {
                fragment.logEvent("click_delete_my_video")
                // This confirmation gets bare string resource ids, unlike the cancel-export
                // dialog, whose text is resolved up front.
                fragment.showExitDialog(ContentDialog(
                        title = R.string.delete_video_question,
                        description = R.string.sub_delete_video_question))
            }
            else -> {
                // builds the dialog fragment for the content and its two callbacks
                fragment.showDialog(
                        HelpDialog.newInstance(
                                ContentTextDialog(
                                        R.drawable.background_dialog_warning,
                                        fragment.getString(R.string.dialog_cancel_export_title),
                                        fragment.getString(R.string.dialog_cancel_export_message),
                                        fragment.getString(R.string.dialog_cancel_export_premium),
                                        fragment.getString(R.string.dialog_cancel_export_watch_video)
                                ),
                                PremiumFunctionReference(fragment),
                                CameraRewardAction(fragment, 3)))
            }
        }

    }
}
