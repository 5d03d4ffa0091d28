/*
 * Plays a looping remote preview of one Sound and reports its state to every registered
 * PreviewListener. setSound handles three cases: reselecting the current sound toggles pause and
 * resume, null stops and clears everything, and a new sound resets the MediaPlayer and prepares
 * its URL asynchronously with the GitHub headers. onPrepared then starts playback. Each state
 * change builds a fresh SoundSelectorPreviewData snapshot from the shared playing, position and
 * loaded fields.
 */
package app.audio

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.melvalia.filter.quiz.choicegames.effect.data.model.Sound
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundSelectorPreviewData
import android.net.Uri

class MediaState(val context: Context) :
    MediaPlayer.OnPreparedListener {
    val listeners = arrayListOf<PreviewListener>()
    val handler = Handler(Looper.getMainLooper())
    var playing = false
    var loaded = false
    var current: Sound? = null
    var position: Long? = null
    val player = MediaPlayer()
    var resumed = false



    fun setSound(value: Sound?) {

        // Selecting the current sound again toggles pause and resume, once it has loaded
        if (value != null && value.id == current?.id) {
            // loaded stays true from prepareAsync until onPrepared, so reselecting a sound that is
            // still preparing changes nothing.
            if (loaded) return
            if (playing) {
                player.pause()
                resumed = false
            } else {
                player.start()
                resumed = true
            }
            playing = !playing
            onPreviewStatusChanged()
            return
        }
        if (value == null) {
            player.stop()
            player.reset()
            resumed = false
            position = null
            playing = false
            current = null
            onPreviewStatusChanged()
            // Drops anything still queued on handler.
            handler.removeCallbacksAndMessages(null)
            return
        }

        current = value
        position = 0
        playing = true
        onPreviewStatusChanged()
        player.reset()
        val headers = GithubAuthHeaders()
        player.setDataSource(
            context, Uri.parse("https://raw.githubusercontent.com/example-org/Coloring_Data/quiz-challenge/" + value.url),
            headers

        )
        player.prepareAsync()
        // Marks preparation as pending; startPlaying clears the flag, so the snapshot it sends
        // reports loaded as false.
        loaded = true
        player.setLooping(true)
        player.setOnPreparedListener(this)
    }

    private fun startPlaying() {
        player.start()
        resumed = true
        loaded = false
        onPreviewStatusChanged()
    }

    fun onPreviewStatusChanged() {
        // When no sound is set, the id is reported as -1.
        val previewData = SoundSelectorPreviewData(current?.id ?: -1, playing, position, loaded)
        listeners.forEach {
            it.onPreviewChanged(previewData)
        }
    }

    override fun onPrepared(player: MediaPlayer?) {
        startPlaying()

    }


}
