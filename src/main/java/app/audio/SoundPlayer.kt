/*
 * Plays one remote Sound on a single looping MediaPlayer, tracking only whether it is prepared.
 * updateSound clears prepared and then either resets the player or passes the URL to play. play
 * resets the player, sets the GitHub-authenticated source and prepares it asynchronously.
 * onPrepared then sets prepared and starts playback.
 */
package app.audio

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import com.melvalia.filter.quiz.choicegames.effect.data.model.Sound

class SoundPlayer(val context: Context) : MediaPlayer.OnPreparedListener {
    val player = MediaPlayer()
    var prepared = false
    val mediaPlayer get() = player
    val isReady get() = prepared
    val isMediaPrepared get() = prepared

    /** Plays the chosen sound in a loop; no sound stops it. */
    fun updateSound(sound: Sound?) {
        prepared = false
        if (sound != null) play(sound.url) else player.reset()
    }

    fun play(url: String) {
        player.reset()
        val headers = GithubAuthHeaders()
        player.setDataSource(
            context, Uri.parse("https://raw.githubusercontent.com/example-org/Coloring_Data/quiz-challenge/" + url),
            headers

        )
        player.prepareAsync()
        player
            .setLooping(true)
        player
            .setOnPreparedListener(this)
    }

    /**
     * Starts the field player, not the nullable parameter.
     */
    override fun onPrepared(player: MediaPlayer?) {
        prepared = true
        this.player.start()
    }
}
