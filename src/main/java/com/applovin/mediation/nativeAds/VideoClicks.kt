package com.applovin.mediation.nativeAds

import android.view.View
import app.audio.VideoPlayerManager
import app.media.list.SoundViewHolder

/** The app branches of the merged a_2.kt: a tap on a sound row (type 6), a tap on a playing video (type 15). */
class a_2(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (type == 6) {
            val viewHolder = target as SoundViewHolder
            viewHolder.apply {
                // Nothing happens when the holder has no model. The listener runs before the
                // sound starts.
                viewHolder.model?.let { model ->
                    onItemClickListener.invoke(model)
                    viewHolder.media.setSound(viewHolder.model?.sound)
                }
            }
            return
        }
        val viewHolder = target as VideoPlayerManager
        viewHolder.apply {
            // This toggles playback. If the player is playing, it is paused and ready
            // becomes true. Otherwise playback is requested and ready becomes false, and
            // with no player only ready changes.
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
