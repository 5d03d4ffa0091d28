/*
 * Checks the sound selector reached from the camera screen's sound bar. It covers the rows it
 * lists, how a tapped row is previewed through one MediaPlayer with the sound host's request
 * headers, how the choice returns to the camera's bar and is cleared, and how the chosen sound
 * plays while the camera records. HeaderMediaPlayer replaces Robolectric's MediaPlayer shadow for
 * this class so the headers can be read back. The @Before hook gives every data source the same
 * media info. A test can therefore catch the player mid-preparation by advancing the clock by less
 * than the preparation delay.
 */
package com.melvalia.filter.quiz.choicegames.effect

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.audio.PreviewListener
import app.media.list.SoundAdapter
import app.media.list.SoundViewHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundSelectorPreviewData
import com.melvalia.filter.quiz.choicegames.effect.ui.MainActivity
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SoundSelectorFragment
import com.otaliastudios.cameraview.CameraDevice.recordingStarts
import com.otaliastudios.cameraview.CameraDevice.videoTaken
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import prefs.PrefsProvider
import java.io.File
import java.time.Duration

/** MediaPlayer as Robolectric plays it, keeping the request headers it is handed. */
@Implements(MediaPlayer::class)
class HeaderMediaPlayer : ShadowMediaPlayer() {
    /**
     * Holds the last headers passed to setDataSource. It stays null until that call, or when the
     * caller passes none.
     */
    var headers: Map<String, String>? = null

    @Implementation
    public override fun setDataSource(context: Context, uri: Uri, headers: Map<String, String>?) {
        // Recorded first, then handed to the default shadow, which still tracks the data source
        // and the state the tests assert.
        this.headers = headers
        super.setDataSource(context, uri, headers)
    }
}

/**
 * Registering the subclass makes shadowOf(player) return a HeaderMediaPlayer. The cast in the
 * first test depends on this.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeaderMediaPlayer::class])
class SoundSelectorTest : AppTest() {
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val remote = FirebaseRemoteConfig.getInstance()
    /**
     * A sound's URL is this prefix plus its relative path. For example, Drum Roll plays from base
     * + "sound/drum_roll.mp3".
     */
    private val base = "https://raw.githubusercontent.com/example-org/Coloring_Data/quiz-challenge/"

    // Every sound takes a second to load, as from the sound host.
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(30000, 1000) }

    private fun openCamera(): CameraFragment {
        PrefsProvider().preferences.edit().putBoolean("pref_first_time_using", false).apply()
        scenario = launch()
        settle()
        scenario.navController().navigate(R.id.cameraFragment)
        settle()
        return scenario.screen()
    }

    private fun openSelector(camera: CameraFragment): SoundSelectorFragment {
        // The root of the camera's sound bar opens the selector. The helper returns whatever
        // fragment is then on screen.
        camera.binding.frameAd.clRootAd.performClick()
        settle()
        return scenario.screen()
    }

    private val SoundSelectorFragment.list get() = binding.recyclerView
    /**
     * The first entry has no sound, so its name maps to null; the "No sound" row shows that entry.
     */
    private fun RecyclerView.names() = (adapter as SoundAdapter).currentList.map { it.sound?.name }
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * single fails when no row, or more than one row, is selected. A null result therefore means
     * the sound-less row is the selected one.
     */
    private fun SoundSelectorFragment.selected() = viewModel.videosState.value.single { it.selected }.sound?.name
    /**
     * Read from row 0's holder. The first test shows that taps on other rows use this same player.
     */
    private val SoundSelectorFragment.player get() = (list.findViewHolderForAdapterPosition(0) as SoundViewHolder).media.player

    @Test
    fun theSoundPickedInTheListGoesToTheCameraBarAndClearingTakesItOff() {
        // The token becomes the Authorization header "token t0k" asserted below.
        remote.setValue("github_token", "t0k")
        val camera = openCamera()
        var selector = openSelector(camera)
        assertEquals(listOf(null, "Happy Beat", "Drum Roll", "Game Show", "Tick Tock"), selector.list.names())
        assertEquals("No sound", selector.list.row(0).findViewById<TextView>(R.id.tv_sound_name).text)
        assertEquals(null, selector.selected())

        val media = (selector.list.findViewHolderForAdapterPosition(0) as SoundViewHolder).media
        var shown: SoundSelectorPreviewData? = null
        media.listeners += object : PreviewListener {
            override fun onPreviewChanged(data: SoundSelectorPreviewData?) { shown = data }
        }
        val preview = shadowOf(media.player) as HeaderMediaPlayer
        // ASSERT makes any call that MediaPlayer forbids in its current state throw. Switching
        // sounds mid-preparation must therefore keep every call valid.
        preview.invalidStateBehavior = InvalidStateBehavior.ASSERT
        selector.list.row(1).performClick()
        // Another sound while the first still loads.
        selector.list.row(2).performClick()
        settle(0)
        // The later tap wins: only Drum Roll is selected, and its URL is the player's source.
        assertEquals("Drum Roll", selector.selected())
        assertEquals(DataSource.toDataSource(app, Uri.parse(base + "sound/drum_roll.mp3")), preview.dataSource)
        assertEquals(mapOf("Accept" to "application/vnd.github.v3.raw", "Authorization" to "token t0k"), preview.headers)
        // shown holds the last value pushed to the listener. Its last field is still true while
        // the sound loads, and it turns false once playback starts below.
        assertEquals(SoundSelectorPreviewData(2, true, 0, true), shown)
        // The preview starts once the sound has loaded, not before, and the row leaves its loading state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(State.PREPARING, preview.state)
        settle()
        assertEquals(State.STARTED, preview.state)
        assertEquals(SoundSelectorPreviewData(2, true, 0, false), shown)

        selector.binding.btnBack.performClick()
        settle()
        val back = scenario.screen<CameraFragment>()
        // The camera bar's text shows the chosen sound's name.
        assertEquals("Drum Roll", back.binding.frameAd.tvLoadAd.text.toString())

        // Opened again, the list shows the camera's sound, and hands it back.
        selector = openSelector(back)
        assertEquals("Drum Roll", selector.selected())
        selector.binding.btnBack.performClick()
        settle()
        val again = scenario.screen<CameraFragment>()
        assertEquals("Drum Roll", again.binding.frameAd.tvLoadAd.text.toString())

        again.binding.frameAd.ivClose.performClick()
        settle()
        // ivClose empties the bar's name.
        assertEquals("", again.binding.frameAd.tvLoadAd.text.toString())
    }

    @Test
    fun theChosenSoundPlaysWhileTheCameraRecordsAndStopsWithIt() {
        val camera = openCamera()
        val selector = openSelector(camera)
        selector.list.row(1).performClick()
        selector.binding.btnBack.performClick()
        settle()
        val back = scenario.screen<CameraFragment>()
        // Once recording starts, the camera's audio player must be on row 1's sound, Happy Beat,
        // and STARTED. When the video is taken, the player returns to IDLE.
        back.binding.camera.recordingStarts()
        settle()
        val player = shadowOf(back.audioPlayer.mediaPlayer)
        assertEquals(DataSource.toDataSource(app, Uri.parse(base + "sound/happy_beat.mp3")), player.dataSource)
        assertEquals(State.STARTED, player.state)
        back.binding.camera.videoTaken(File(app.cacheDir, "temp_video.mp4"))
        settle()
        assertEquals(State.IDLE, player.state)
    }

    @Test
    fun aSoundThatCannotLoadLeavesTheListUsable() {
        val camera = openCamera()
        val selector = openSelector(camera)
        // Taken from row 0's holder before any tap.
        val preview = shadowOf(selector.player)
        selector.list.row(1).performClick()
        // The sound host can't be reached: the player reports an I/O error instead of loading.
        preview.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        settle()
        // Row 3 is Game Show. The same player must still reach STARTED after the earlier error.
        selector.list.row(3).performClick()
        settle()
        assertEquals(State.STARTED, preview.state)
        selector.binding.btnBack.performClick()
        settle()
        assertEquals("Game Show", scenario.screen<CameraFragment>().binding.frameAd.tvLoadAd.text.toString())
    }
}
