/*
 * Casts target to the class its type expects and handles one click; a target of any other class
 * throws ClassCastException.
 */
package com.applovin.mediation.nativeAds

import C4.FeedbackBinding
import android.view.View
import app.audio.VideoPlayerManager
import app.media.list.LanguageViewHolder
import app.media.list.SoundViewHolder
import app.support.navigateBack
import app.support.showToast
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.FeedbackFragment
import feedback.ItemDiffCallback

/** The app branches of the merged MergedClickListener.kt: a tap on a language row (type 5), a sound row (6), feedback's Send (8), a playing video (15). */
class MergedClickListener(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            5 -> {
                (target as LanguageViewHolder).onClick(view!!)
            }
            6 -> {
                val viewHolder = target as SoundViewHolder
                viewHolder.apply {
                    // A row with no model ignores the tap. Otherwise the listener gets the model
                    // first, and the model is read again for its sound.
                    viewHolder.model?.let { model ->
                        onItemClickListener.invoke(model)
                        viewHolder.media.setSound(viewHolder.model?.sound)
                    }
                }
            }
            8 -> {
                // view is FeedbackFragment
                val binding = target as FeedbackFragment
                // viewBinding!! throws once ScreenFragment.onDestroyView has set it to null.
                // Trimming makes an entry of spaces count as empty.
                val inputFeedback =
                    (binding.viewBinding!! as FeedbackBinding).edtFeedBack.text.toString().trim()
                if (inputFeedback.isBlank()) {
                    showToast(binding, R.string.feedback_is_empty)
                } else {
                    // The text is sent only while the fragment has a context; going back and the
                    // thank-you toast happen either way.
                    if (binding.context != null) {
                        ItemDiffCallback().submit(inputFeedback, null, null)
                    }
                    binding.navigateBack()
                    showToast(binding, R.string.feedback_thank_you)
                }
            }
            else -> {
                // Every type other than 5, 6 and 8 comes here. A playing player is paused and
                // ready set to true; otherwise play-when-ready is set, ready becomes false, and a
                // null player changes only the flag.
                val viewHolder = target as VideoPlayerManager
                viewHolder.apply {
                    if (player != null && player?.isPlaying() == true) {
                        ready = true
                        player?.setPlayWhenReady(false)
                    } else {
                        ready = false
                        player?.setPlayWhenReady(true)
                    }
                }
            }
        }
    }
}
