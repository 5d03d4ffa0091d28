/*
 * Follows a recorded clip from the camera through its preview screen, the save into
 * Movies/QuizFilter, the share screen and My videos. record() acts out a finished camera recording
 * by writing cacheDir/temp_video.mp4 and passing it to videoTaken, which opens
 * PreviewRecordedVideo. saved() plants files in the folder with chosen modification times, so the
 * list order is fixed. The share checks pop the next started chooser from Robolectric's queue and
 * resolve its EXTRA_STREAM through the app's FileProvider, as a receiving app would. deviceStorage
 * runs before each test so that folder and the provider's paths point at the same storage.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.ads2.AdsManager
import app.fragment.HelpDialog
import app.media.list.LocalVideoAdapter
import app.quiz.listeners.CameraFragmentArgs
import app.quiz.listeners.PreviewRecordedVideoArgs
import app.quiz.listeners.ShareVideoFragmentArgs
import com.google.android.exoplayer2.ExoPlayer
import com.melvalia.filter.quiz.choicegames.effect.AppTest
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.HomeFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.MyVideoFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.PreviewRecordedVideo
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.ShareVideoFragment
import com.otaliastudios.cameraview.CameraDevice.videoTaken
import dialog.ContentDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaScannerConnection
import prefs.PrefsProvider
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordedVideoTest : AppTest() {
    private lateinit var scenario: ActivityScenario<MainActivity>
    /**
     * A getter rather than a stored value. A stored value would be computed when the test object
     * is built, before deviceStorage changes the public directory.
     */
    private val folder get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "QuizFilter")

    private fun <T : Fragment> screen(): T = scenario.screen()

    /**
     * The host as a device has it: public directories (Movies) under external storage, which
     * Robolectric keeps apart, and the app's providers installed at its start, which Robolectric
     * does on first use (so the FileProvider would keep an earlier test's paths).
     */
    @Before
    fun deviceStorage() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // Acquiring and closing a client is enough to install the provider at this point. The !!
        // fails if no provider has that authority.
        app.contentResolver.acquireContentProviderClient(app.getString(R.string.file_provider_authority))!!.close()
    }

    /** A returning user's app, home. */
    private fun startHome() {
        PrefsProvider().preferences.edit().putBoolean("pref_first_time_using", false).apply()
        scenario = launch()
        settle()
    }

    /** From home to the camera on a package, which records a clip (cacheDir/temp_video.mp4) and opens its preview. */
    private fun record(): PreviewRecordedVideo {
        startHome()
        scenario.navController().navigate(R.id.cameraFragment, CameraFragmentArgs("song_2").toBundle())
        settle()
        // Writes the four bytes "clip", so the saved copy's content can be compared later.
        val clip = File(app.cacheDir, "temp_video.mp4").apply { writeText("clip") }
        screen<CameraFragment>().binding.camera.videoTaken(clip)
        settle()
        return screen()
    }

    /**
     * Creates the folder, writes the file's own name as its content and sets lastModified. My
     * videos lists files with newer times first.
     */
    private fun saved(name: String, modified: Long) = File(folder.apply { mkdirs() }, name).apply { writeText(name); setLastModified(modified) }

    private fun myVideos(): MyVideoFragment {
        // Pops back to home without removing it, whatever screens lie above.
        scenario.navController().popBackStack(R.id.homeFragment, false)
        settle()
        val home = screen<HomeFragment>()
        home.binding.bottomNavigation.selectedItemId = R.id.myVideoFragment
        settle()
        // My videos lives in home's nested NavHostFragment, as that host's primary navigation
        // fragment.
        return (home.childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as MyVideoFragment
    }

    private val MyVideoFragment.rows get() = (binding.recyclerView.adapter as LocalVideoAdapter).currentList

    private fun MyVideoFragment.row(position: Int): View = binding.recyclerView.run {
        // A RecyclerView binds no holders until it is measured and laid out. It gets a fixed 480
        // by 800 size first; without it the !! below would fail.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * single fails unless exactly one child fragment is present.
     */
    private fun dialog(fragment: Fragment) = fragment.childFragmentManager.fragments.single() as ContentDialogFragment

    private fun ContentDialogFragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        settle(5)
    }

    /** What the app last asked the system to start: a share chooser's ACTION_SEND. */
    private fun sharedIntent(): Intent {
        // Each call removes the intent it reads, so successive shares are checked in click order.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    }

    /** The name and size that a receiving app reads for the shared URI. */
    private fun opened(uri: Uri) = app.contentResolver.query(uri, null, null, null, null)!!.use { it.moveToFirst(); it.getString(0) to it.getLong(1) }

    @Suppress("DEPRECATION")
    private val Intent.stream get() = getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!

    @Test
    fun theRecordedClipPlaysSavesIntoMoviesAndMyVideosListsItFirst() {
        val preview = record()
        val older = saved("older.mp4", 1_000L)
        val clip = File(app.cacheDir, "temp_video.mp4")
        val player = preview.playerManager.player as ExoPlayer
        assertEquals(clip.path, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The file is no video: the player's error ends the loading and the screen stays usable.
        repeat(50) { if (player.playerError == null) { Thread.sleep(100); settle(1) } }
        assertNotNull(player.playerError)
        assertFalse(preview.binding.progressBar.isVisible)
        // After the error, the action button reads select_your_face and delete stays hidden for a
        // fresh recording.
        assertEquals(app.getString(R.string.select_your_face), preview.binding.btnAction.text)
        assertFalse(preview.binding.tvDelete.isVisible)
        preview.binding.btnAction.performClick()
        settle(5)
        // The copy is the only file in the folder besides older.mp4. single fails on zero or
        // several.
        val copy = folder.listFiles()!!.single { it != older }
        assertEquals("clip", copy.readText())
        // Saving hands the copy's path to the media scanner.
        assertTrue(copy.path in ShadowMediaScannerConnection.getSavedPaths())
        // Robolectric's media scanner never answers: hand the scan's answer to the preview as the scanner would.
        preview.setScannedImagePath(copy.path)
        settle()
        val entry = scenario.navController().currentBackStackEntry!!
        assertEquals(R.id.shareVideoFragment, entry.destination.id)
        // The share screen receives the saved copy's path and the package id the camera was opened
        // with.
        assertEquals(ShareVideoFragmentArgs(copy.path, "song_2"), ShareVideoFragmentArgs.fromBundle(entry.arguments!!))
        // The copy was modified now, later than older's 1000 ms, so it lists first.
        assertEquals(listOf(copy.path, older.path), myVideos().rows.map { it.path })
    }

    @Test
    fun theShareScreenSendsAContentUriOfTheClipToTheListedAppsOrAny() {
        startHome()
        val clip = saved("clip.mp4", 1_000L)
        scenario.navController().navigate(R.id.shareVideoFragment, ShareVideoFragmentArgs(clip.path, "song_2").toBundle())
        settle()
        val share = screen<ShareVideoFragment>()
        share.binding.btnMore.performClick()
        val any = sharedIntent()
        assertEquals(Intent.ACTION_SEND, any.action)
        // The provider maps the Movies folder under "movies", which gives this URI for clip.mp4.
        assertEquals("content://com.melvalia.filter.quiz.choicegames.effect.provider/movies/QuizFilter/clip.mp4", any.stream.toString())
        assertEquals("clip.mp4" to clip.length(), opened(any.stream))
        // With no package set, any app can take the share. The named-app button sets a package and
        // shares the same URI.
        assertEquals(null, any.`package`)
        share.binding.btnWhatsapp.performClick()
        val whatsapp = sharedIntent()
        assertEquals("com.whatsapp", whatsapp.`package`)
        assertEquals(any.stream, whatsapp.stream)
    }

    @Test
    fun trendingGoesHomeToTheTrendingTabAndFinishLeavesTheShareScreen() {
        startHome()
        // Selecting the My videos tab first means the later trending check proves that the preview
        // button changed the tab.
        screen<HomeFragment>().binding.bottomNavigation.selectedItemId = R.id.myVideoFragment
        val nav = scenario.navController()
        val args = ShareVideoFragmentArgs(saved("clip.mp4", 1_000L).path, "song_2").toBundle()
        nav.navigate(R.id.shareVideoFragment, args)
        settle()
        screen<ShareVideoFragment>().binding.btnPreview.performClick()
        settle()
        assertEquals(R.id.trendingFragment, screen<HomeFragment>().binding.bottomNavigation.selectedItemId)
        nav.navigate(R.id.shareVideoFragment, args)
        settle()
        screen<ShareVideoFragment>().binding.tvFinish.performClick()
        settle()
        // Finish pops back to home here, because the share screen was opened from home.
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    @Test
    fun aSuggestedVideoGoesBackToTheCameraWithItsPackageOrToTheTimeWarpCamera() {
        record().setScannedImagePath(saved("clip.mp4", 1_000L).path)
        settle()
        val share = screen<ShareVideoFragment>()
        // The other packages' videos, the time-warp ones left out.
        assertEquals(listOf("math_1"), (0 until share.binding.recyclerView.adapter!!.itemCount).map { share.suggestion(it) })
        share.tapSuggestion()
        val nav = scenario.navController()
        assertEquals(R.id.camera_fragment, nav.currentDestination?.id)
        assertEquals("math_1", nav.currentBackStackEntry!!.arguments!!.getString("quizPackageId"))
        // The camera opens on top of home, not on top of the share screen.
        assertEquals(R.id.homeFragment, nav.previousBackStackEntry?.destination?.id)
        settle()
        // Once settled, the camera has loaded the math_1 package.
        assertEquals("math_1", screen<CameraFragment>().quizPackage?.id)

        // With package id "timewarp", the suggestion leads to the time-warp camera instead.
        nav.navigate(R.id.shareVideoFragment, ShareVideoFragmentArgs(File(app.cacheDir, "temp_video.mp4").path, "timewarp").toBundle())
        settle()
        screen<ShareVideoFragment>().tapSuggestion()
        assertEquals(R.id.camera_time_warp_fragment, nav.currentDestination?.id)
    }

    /** Records on the camera, saves the clip and hands the scan's answer on: the share screen on the saved copy. */
    private fun saveAndShare(): File {
        val preview = record()
        preview.binding.btnAction.performClick()
        settle(5)
        // single fails unless the folder holds only this copy.
        val copy = folder.listFiles()!!.single()
        preview.setScannedImagePath(copy.path)
        settle()
        return copy
    }

    @Test
    fun theShareScreenPlaysTheSavedClipAndFinishReturnsToTheCamera() {
        val copy = saveAndShare()
        val player = screen<ShareVideoFragment>().playerController.player!!
        assertEquals(copy.path, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        val nav = scenario.navController()
        // After a save, the camera is the entry just below the share screen.
        assertEquals(R.id.camera_fragment, nav.previousBackStackEntry?.destination?.id)
        screen<ShareVideoFragment>().binding.tvFinish.performClick()
        settle()
        assertEquals(R.id.camera_fragment, nav.currentDestination?.id)
    }

    @Test
    fun backOnTheShareScreenShowsFullShareThenReturnsToTheCamera() {
        saveAndShare()
        backShowsFullShareThenReturnsTo(R.id.camera_fragment)
    }

    /** The share screen's back: the full_share interstitial, then the camera the clip came from. */
    private fun backShowsFullShareThenReturnsTo(camera: Int) {
        val interstitials = AdsManager.instance!!.interstitialManager()
        // Reset to 0, so a value above 0 afterwards proves that back showed a new interstitial.
        interstitials.lastShownTime = 0L
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        settle(5)
        assertTrue(interstitials.lastShownTime > 0L)
        assertEquals(camera, scenario.navController().currentDestination?.id)
    }

    private fun ShareVideoFragment.suggestion(position: Int) =
        (binding.recyclerView.adapter as app.media.list.VideoAdapter).currentList[position].quizPackageId

    /** Scrolls the screen to the first suggestion, which must then lie whole in the window, and taps it there. */
    private fun ShareVideoFragment.tapSuggestion() {
        val card = binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        // Passing true makes the scroll immediate rather than animated, so the position read after
        // settling is final.
        card.requestRectangleOnScreen(Rect(0, 0, card.width, card.height), true)
        settle()
        val at = IntArray(2).also(card::getLocationInWindow)
        val window = card.rootView
        // The card must have a real size and lie wholly inside the window; otherwise a tap at its
        // centre could land on another view.
        assertTrue(binding.recyclerView.height > 0 && at[1] >= 0 && at[1] + card.height <= window.height && at[0] + card.width <= window.width)
        // The card's centre in window coordinates.
        val (x, y) = at[0] + card.width / 2f to at[1] + card.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A DOWN and then an UP at the same point, dispatched from the root view, pass through
            // normal touch handling as a finger tap would.
            window.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0))
        }
        settle()
    }

    @Test
    fun aTimeWarpClipGoesToTheShareScreenUnsavedSharesFromTheCacheAndBackReturnsToTheTimeWarpCamera() {
        startHome()
        // Start, the recorder's clip (its encoders are stand-ins that write nothing), then Finish.
        val clip = File(app.cacheDir, "temp_video.mp4")
        // "warp" is 4 bytes, which is the size the provider reports below.
        scenario.openTimeWarpFromThePager().binding.slotFirst.run { iconFirst.performClick(); clip.writeText("warp"); itemSecond.performClick() }
        settle()
        screen<PreviewRecordedVideo>().binding.btnAction.performClick()
        settle(5)
        // A time-warp clip is not saved: the Movies folder is never created.
        assertFalse(folder.exists())
        val share = screen<ShareVideoFragment>()
        assertEquals(ShareVideoFragmentArgs(clip.path, "timewarp"), ShareVideoFragmentArgs.fromBundle(share.requireArguments()))
        assertEquals(listOf("timewarp"), (0 until share.binding.recyclerView.adapter!!.itemCount).map { share.suggestion(it) })
        share.binding.btnMore.performClick()
        // The clip is shared straight from the cache, under the name temp_video.mp4 with its 4
        // bytes.
        assertEquals("temp_video.mp4" to 4L, opened(sharedIntent().stream))
        backShowsFullShareThenReturnsTo(R.id.camera_time_warp_fragment)
    }

    @Test
    fun myVideosSharesARowAndATapOpensThePreviewWhichSharesAndDeletesTheChosenClip() {
        startHome()
        saved("first.mp4", 1_000L)
        val second = saved("second.mp4", 2_000L)
        val list = myVideos()
        assertEquals(2, list.rows.size)
        // Rows go newest first: second.mp4 (2000) at 0 and first.mp4 (1000) at 1. Row 1's share
        // button therefore shares first.mp4.
        list.row(1).findViewById<View>(R.id.button).performClick()
        assertEquals("content://com.melvalia.filter.quiz.choicegames.effect.provider/movies/QuizFilter/first.mp4", sharedIntent().stream.toString())
        list.row(0).performClick()
        settle(5)
        val preview = screen<PreviewRecordedVideo>()
        // A row tap opens the preview on that file with fromMyVideo true. That preview shows
        // delete and hides the watermark.
        assertEquals(PreviewRecordedVideoArgs(second.path, fromMyVideo = true), preview.args)
        assertTrue(preview.binding.tvDelete.isVisible)
        assertFalse(preview.binding.flWatermark.isVisible)
        // Opened from My videos, the action button shares the file instead of saving it.
        preview.binding.btnAction.performClick()
        settle(5)
        assertEquals("content://com.melvalia.filter.quiz.choicegames.effect.provider/movies/QuizFilter/second.mp4", sharedIntent().stream.toString())
        preview.binding.tvDelete.performClick()
        settle()
        dialog(preview).tap(R.id.btnPositive)
        assertFalse(second.exists())
        // Deleting also passes the removed path to the media scanner.
        assertTrue(second.path in ShadowMediaScannerConnection.getSavedPaths())
        assertEquals(listOf("first.mp4"), myVideos().rows.map { File(it.path).name })
    }

    @Test
    fun backAsksBeforeLeavingAndLeavingDeletesTheClip() {
        val preview = record()
        val clip = File(preview.args.previewPath)
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        settle()
        val exit = dialog(preview)
        assertEquals(app.getString(R.string.exit_dialog_title), exit.requireView().findViewById<TextView>(R.id.tvTitle).text)
        // Cancelling keeps both the preview screen and the clip.
        exit.tap(R.id.btnNegative)
        assertEquals(R.id.previewRecordedVideo, scenario.navController().currentDestination?.id)
        assertTrue(clip.exists())
        // The toolbar's first ImageButton child, its navigation button, brings up the same
        // question as back.
        preview.binding.root.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick()
        settle()
        dialog(preview).tap(R.id.btnPositive)
        // Confirming deletes the recorded clip and returns to the camera.
        assertFalse(clip.exists())
        assertEquals(R.id.camera_fragment, scenario.navController().currentDestination?.id)
    }

    @Test
    fun theWatermarkShowsUntilAWatchedVideoTakesItOff() {
        val preview = record()
        val watermark = preview.binding.flWatermark
        assertTrue(watermark.isVisible)
        preview.binding.ivAction.performClick()
        settle()
        val offer = preview.childFragmentManager.fragments.single() as HelpDialog
        assertEquals(app.getString(R.string.dialog_cancel_export_premium), offer.requireView().findViewById<TextView>(R.id.btnPositive).text)
        // Choosing the offer's negative button and letting the main looper settle takes the
        // watermark off.
        offer.requireView().findViewById<View>(R.id.btnNegative).performClick()
        settle(5)
        assertFalse(watermark.isVisible)
    }

    @Test
    fun myVideosIsEmptyWithoutTheFolder() {
        startHome()
        // The folder does not exist, and the list is empty rather than failing.
        assertFalse(folder.exists())
        assertEquals(emptyList<Any>(), myVideos().rows)
    }
}
