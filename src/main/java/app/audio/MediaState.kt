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
    /**
     * Each listener gets a snapshot whenever preview state changes.
     */
    val listeners = arrayListOf<PreviewListener>()
    val handler = Handler(Looper.getMainLooper())
    var playing = false
    var loaded = false
    var current: Sound? = null
    var position: Long? = null
    val player = MediaPlayer()
    var resumed = false



    fun setSound(value: Sound?) {

        // Selecting the current sound again toggles pause and resume
        if (value?.id == current?.id) {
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
            // Drops a pending delayed startPlaying so it cannot restart a cleared player.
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
        // Stays true while loading; startPlaying clears it.
        loaded = true
        player.setLooping(true)
        player.setOnPreparedListener(this)

        // startPlaying runs 200 ms after loading, independent of onPrepared.
        handler.postDelayed(
            {
                startPlaying()
            },
            200
        )
    }

    private fun startPlaying() {
        player.start()
        resumed = true
        loaded = false
    }

    fun onPreviewStatusChanged() {
        // -1 marks that no sound is selected.
        val previewData = SoundSelectorPreviewData(current?.id ?: -1, playing, position, loaded)
        listeners.forEach {
            it.invoke(previewData)
        }
    }

    override fun onPrepared(player: MediaPlayer?) {
        startPlaying()

    }


}
