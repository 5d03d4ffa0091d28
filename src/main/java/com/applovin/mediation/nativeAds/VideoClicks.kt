package com.applovin.mediation.nativeAds

import android.view.View
import app.audio.VideoPlayerManager

/** The video branch (type 15) of the merged a_2.kt: a tap on a playing video pauses or resumes it. */
class a_2(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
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
