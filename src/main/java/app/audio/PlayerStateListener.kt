package app.audio

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/** Reports a prepared url's player to its manager: ready once it can play, or the error that stops it. */
class PlayerStateListener(private val manager: VideoPlayerManager, private val url: String) : Player.Listener {
    /**
     * ExoPlayer reports STATE_READY again after each seek or rebuffer, so the manager can hear it
     * more than once.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            manager.onPlayerReady?.invoke()
            // The duration is read only once the player is ready, because before that ExoPlayer
            // can report it as unknown.
            manager.player?.let { manager.onProgress?.invoke(it.duration) }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        manager.onError?.invoke(url, error.errorCode, error.message)
    }
}
