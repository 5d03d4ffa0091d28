/*
 * Tests the time-warp camera screen opened from the home pager. It covers the preview surface,
 * banner and watermark, the orientation and camera-facing controls that feed the presenter, the
 * start-and-finish path to the recorded clip's preview, and two ways of choosing a sound. The
 * remote flag config_enable_dialog_sound decides which way the header uses. When the flag is set,
 * the header opens a SoundDialog inside the screen. Otherwise it navigates to the shared sound
 * selector, whose choice comes back to the header's title.
 */
package com.melvalia.filter.quiz.choicegames.effect

import android.graphics.Color
import android.opengl.GLSurfaceView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.test.core.app.ActivityScenario
import app.quiz.listeners.PreviewRecordedVideoArgs
import app.quiz.listeners.SoundSelectorFragmentArgs
import app.util.CameraFacing
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melvalia.filter.quiz.choicegames.effect.ui.MainActivity
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraTimeWarpFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SoundSelectorFragment
import dialog.SoundDialog
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import prefs.PrefsProvider
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TimeWarpScreenTest : AppTest() {
    /**
     * Set by openTimeWarp, which each test calls before reading it.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val remote = FirebaseRemoteConfig.getInstance()

    /** A returning user's app: home, the pager on a Timewarp video, its try-now after the interstitial. */
    private fun openTimeWarp(): CameraTimeWarpFragment {
        PrefsProvider().preferences.edit().putBoolean("pref_first_time_using", false).apply()
        scenario = launch()
        settle()
        return scenario.openTimeWarpFromThePager()
    }

    @Test
    fun theScreenShowsThePreviewAndAdsAndTheChosenOrientationReachesThePresenter() {
        val screen = openTimeWarp()
        val b = screen.binding
        // The camera group's first child is the GL preview surface.
        assertTrue(b.groupCamera.getChildAt(0) is GLSurfaceView)
        assertTrue(b.banner.childCount > 0)
        assertTrue(b.flWatermark.isVisible)
        // The selected option's text is black and the other's is white, and horizontal starts
        // selected.
        assertEquals(Color.BLACK, b.slotFirst.horizontalOption.currentTextColor)
        b.slotFirst.verticalOption.performClick()
        settle()
        // Choosing vertical sets orientation 1 in the presenter's config.
        assertEquals(1, screen.presenter.config().orientation)
        assertEquals(Color.BLACK, b.slotFirst.verticalOption.currentTextColor)
        assertEquals(Color.WHITE, b.slotFirst.horizontalOption.currentTextColor)
        b.ivRotateCamera.performClick()
        assertEquals(CameraFacing.FRONT, screen.presenter.facing)
        // After switching to the front camera, the presenter's surface view is still attached
        // inside groupCamera.
        assertSame(b.groupCamera, screen.presenter.surfaceView!!.parent)
    }

    @Test
    fun afterTheWatermarkRewardStartThenFinishTakesTheClipToItsPreview() {
        val b = openTimeWarp().binding
        b.flWatermark.performClick()
        settle(5)
        assertFalse(b.flWatermark.isVisible)
        b.slotFirst.iconFirst.performClick()
        // iconFirst starts the recording and itemSecond finishes it.
        b.slotFirst.itemSecond.performClick()
        settle()
        val nav = scenario.navController()
        assertEquals(R.id.previewRecordedVideo, nav.currentDestination?.id)
        val args = PreviewRecordedVideoArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)
        assertEquals(File(app.cacheDir, "temp_video.mp4").path, args.previewPath)
        // The watermark reward earned above travels in the preview args as isRewardGranted.
        assertTrue(args.isRewardGranted)
    }

    @Test
    fun aSoundPickedInTheSoundDialogComesBackToTheScreenAndItsIconClearsIt() {
        remote.setValue("config_enable_dialog_sound", true)
        // A single sound at sound/drums.mp3, which is added to the sound host prefix in the media
        // info below.
        remote.setValue("quiz_sounds", JSONArray("""[{"id": 3, "name": "Drums", "sound_url": "sound/drums.mp3"}]"""))
        // Media info for exactly that URL: 1000 ms long and ready with no delay, so the shadow
        // player can load it.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("https://raw.githubusercontent.com/example-org/Coloring_Data/quiz-challenge/sound/drums.mp3"),
            ShadowMediaPlayer.MediaInfo(1000, 0),
        )
        val screen = openTimeWarp()
        val header = screen.binding.header
        // With no sound chosen, the title reads no_audio and the close icon is hidden.
        assertEquals(app.getString(R.string.no_audio), header.title.text)
        assertFalse(header.closeIcon.isVisible)
        header.clRootAd.performClick()
        settle()
        val dialog = screen.childFragmentManager.fragments.single() as SoundDialog
        (dialog.dialog as AlertDialog).listView.performItemClick(null, 1, 1)
        settle()
        assertEquals("Drums", header.title.text)
        assertTrue(header.closeIcon.isVisible)
        // slotSecond's itemSecond clears the chosen sound.
        screen.binding.slotSecond.itemSecond.performClick()
        settle()
        assertEquals(app.getString(R.string.no_audio), header.title.text)
    }

    @Test
    fun withoutTheDialogFlagTheSoundSelectorOpensAsTheCamerasDoesAndItsChoiceComesBack() {
        // Every source gets 30000 ms of audio, prepared after 1000 ms, as in the sound selector
        // tests.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(30000, 1000) }
        openTimeWarp().binding.header.clRootAd.performClick()
        settle()
        val entry = scenario.navController().currentBackStackEntry!!
        assertEquals(R.id.sound_selector_fragment, entry.destination.id)
        assertEquals(SoundSelectorFragmentArgs(-1, ""), SoundSelectorFragmentArgs.fromBundle(entry.arguments!!))
        val selector = scenario.screen<SoundSelectorFragment>()
        // Row 2 of the selector's list is Drum Roll.
        selector.binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        settle()
        selector.binding.btnBack.performClick()
        settle()
        assertEquals("Drum Roll", scenario.screen<CameraTimeWarpFragment>().binding.header.title.text)
    }
}
