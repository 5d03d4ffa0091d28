/*
 * Drives the camera screen end to end: each test binds a DownloadApi in Koin, marks the user as
 * returning, launches MainActivity and navigates to the camera, with or without a quiz package id.
 * The tests then act on the fragment's binding and on the camera helpers recordingStarts, preview
 * and videoTaken. They check which filter overlay shows, what was fetched and saved, and where
 * navigation lands. The fields asked, hostUp, hostDelay and answered make up the file host that
 * the default DownloadApi answers from, so the coloring tests steer it before and during
 * openCamera. Downloads run off the main thread, so awaitPackage and the coloring tests poll and
 * sleep as well as draining the main looper.
 */
package com.melvalia.filter.quiz.choicegames.effect

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.fragment.HelpDialog
import app.quiz.listeners.CameraFragmentArgs
import app.quiz.listeners.PreviewRecordedVideoArgs
import app.quiz.listeners.TypeFilterFragment
import com.google.android.material.tabs.TabLayout
import com.melvalia.filter.quiz.choicegames.effect.ui.MainActivity
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.PreviewRecordedVideo
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.QuizFiltersFragment
import com.otaliastudios.cameraview.CameraDevice.preview
import com.otaliastudios.cameraview.CameraDevice.recordingStarts
import com.otaliastudios.cameraview.CameraDevice.videoTaken
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.overlay.OverlayLayout
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import prefs.PrefsProvider
import remote.DownloadApi
import remote.HttpDownloadApi
import tracking.IdleState
import tracking.RecordingState
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class CameraScreenTest : AppTest() {
    /**
     * Set only by openCamera; screen() and pick read it, so every test must open the camera first.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    // The file host as the downloader reaches it: the URLs asked, each answered with its own text once the host is up (it is not here), after hostDelay ms.
    private val asked = ArrayList<String>()
    /**
     * False by default, so every download throws IOException carrying its URL; a test that needs
     * files sets it before openCamera.
     */
    private var hostUp = false
    /**
     * Milliseconds each successful download sleeps before it counts as answered, which keeps
     * requests in flight while the test acts.
     */
    private var hostDelay = 0L
    /**
     * Atomic because downloads increment it on background threads while the test thread polls it.
     */
    private val answered = AtomicInteger()

    /** A returning user's app, then the camera as home's button and the pager's try-now open it. */
    private fun openCamera(quizPackageId: String? = null, api: DownloadApi = object : DownloadApi {
        // Every URL is recorded in asked, even when the host is down. When up, the body is the
        // URL's own text, so a saved file can later be checked against the address it came from;
        // answered counts only successes.
        override suspend fun download(url: String) = url.also { asked += it }.takeIf { hostUp }?.toResponseBody()?.also { Thread.sleep(hostDelay); answered.incrementAndGet() } ?: throw IOException(url)
    }): CameraFragment {
        // Components that get their DownloadApi from Koin then use this api for the rest of the
        // test.
        loadKoinModules(module { single { api } })
        // Written before launch, so the splash reads the returning-user flag on its first run.
        PrefsProvider().preferences.edit().putBoolean("pref_first_time_using", false).apply()
        scenario = launch()
        settle()
        // With no id the fragment gets no arguments at all; the capture test shows it then opens
        // on song_2.
        scenario.navController().navigate(R.id.cameraFragment, quizPackageId?.let { CameraFragmentArgs(it).toBundle() })
        settle()
        // The newest child of the nav host is the screen just navigated to.
        return screen()
    }

    private fun <T : Fragment> screen(): T = scenario.screen()

    // A coloring package comes after its downloads, which run off the main thread.
    private fun CameraFragment.awaitPackage(id: String) = repeat(50) { if (quizPackage?.id != id) { Thread.sleep(50); settle(1) } }

    /**
     * The camera's Quiz packs list (its tabs checked by [opened]), then the one package on the tab of [type]
     * (its [tab] index), back to the camera.
     */
    private fun pick(tab: Int, type: String, opened: (TabLayout) -> Unit = {}) {
        // Clicking linearLayoutMain.sound opens QuizFiltersFragment, which the next lines expect
        // to be the current screen.
        screen<CameraFragment>().binding.linearLayoutMain.sound.performClick()
        settle()
        val filters = screen<QuizFiltersFragment>()
        val tabs = filters.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Runs before any tab is selected, so it sees the tab the list opened on.
        opened(tabs)
        // The !! fails the test when the index is past the last tab.
        tabs.getTabAt(tab)!!.select()
        settle()
        // Several type pages can exist at once, so the shown one is the page whose type_filter
        // matches and that is resumed; single fails on none or on two.
        val page = filters.childFragmentManager.fragments.filterIsInstance<TypeFilterFragment>()
            .single { it.arguments?.getString("type_filter") == type && it.isResumed }
        val list = page.requireView() as RecyclerView
        // The test data puts exactly one package on each type tab.
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
    }

    /**
     * The six overlays the camera can show; tests compare the visible ones with a one-item list,
     * so exactly one must be visible at a time.
     */
    private val CameraFragment.filters
        get() = with(binding) { listOf(quizFilterView, spellingFilterView, emojiFilterView, logoFilterView, battleFilterView, coloringChallengeFilter) }

    /**
     * NATIVE graphics makes Robolectric really draw into the Bitmap below; in the legacy mode
     * canvas drawing leaves every pixel empty.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCameraOpensOnThePackageWithItsFilterDrawnOnThePreviewAndIntoTheVideo() {
        val camera = openCamera()
        val b = camera.binding
        assertEquals(Engine.CAMERA2, b.camera.engine)
        // With no package argument only the quiz overlay shows.
        assertEquals(listOf(b.quizFilterView), camera.filters.filter { it.isVisible })
        // Every overlay is marked to draw into video snapshots, not only onto the preview.
        assertTrue(camera.filters.all { (it.layoutParams as OverlayLayout.LayoutParams).drawOnVideoSnapshot })
        // The camera's overlay draws for its preview: the question and answers show on the screen.
        val overlay = b.quizFilterView.parent as OverlayLayout
        // The overlay must already be laid out: a zero width or height makes createBitmap throw.
        val preview = Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888).also { overlay.draw(Canvas(it)) }
        // Passes when at least one pixel is not fully transparent, i.e. the overlay drew
        // something.
        assertTrue(IntArray(preview.width * preview.height).also { preview.getPixels(it, 0, preview.width, 0, 0, preview.width, preview.height) }.any { it != 0 })
        assertEquals("Who sang Yellow Submarine?", b.quizFilterView.findViewById<TextView>(R.id.tvQuestion).text)
        // The watermark bar, the ad frame and a filled banner show for a user who is not premium,
        // and the add-music frame stays hidden.
        assertTrue(b.linearLayoutMain.flWatermarkBottom.isVisible)
        assertTrue(b.frameAd.root.isVisible)
        assertFalse(b.flAddMusic.isVisible)
        assertTrue(b.banner.childCount > 0)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachPackageTypeGetsItsOwnFilter() {
        // Opening on battle_1 means the first pass, math_1, must really switch packages.
        val camera = openCamera("battle_1")
        val b = camera.binding
        // Bottom edge of the ad bar in window pixels: its top y plus its height, e.g. a top of 100
        // and a height of 60 give 160.
        val barBottom = b.frameAd.clRootAd.run { IntArray(2).also(::getLocationInWindow)[1] + height }
        for ((id, view) in listOf("math_1" to b.quizFilterView, "spelling_1" to b.spellingFilterView, "emoji_1" to b.emojiFilterView,
                "logo_1" to b.logoFilterView, "coloring_1" to b.coloringChallengeFilter, "battle_1" to b.battleFilterView)) {
            // Sends the same result the packs list sends, on the key the camera listens to in its
            // parent fragment manager.
            camera.parentFragmentManager.setFragmentResult("camera_request_select_quiz", CameraFragmentArgs(id).toBundle())
            // Waits at most 50 rounds of 50 ms plus one settled second each, for packages whose
            // files load in the background.
            camera.awaitPackage(id)
            assertEquals(id, camera.quizPackage?.id)
            assertEquals(listOf(view), camera.filters.filter { it.isVisible })
            assertEquals(view, camera.filterView)
            // Its question, title, picture or top buckets start below the sound bar.
            settle(1)
            // Each overlay holds only some of these ids; a missing or hidden part is skipped
            // rather than failed.
            for (part in listOf(R.id.tvQuestion, R.id.ivPicture, R.id.ivQuestion, R.id.brush_top_1, R.id.brush_top_3))
                // The package id is the assertion message, so a failure names the overlay that
                // overlapped the bar.
                view.findViewById<View>(part)?.takeIf { it.isShown }?.let { assertTrue(id, IntArray(2).also(it::getLocationInWindow)[1] >= barBottom) }
        }
    }

    @Test
    fun aBattlePackageFillsBothHalvesOfItsBracket() {
        val battle = openCamera("battle_1").binding.battleFilterView
        // Both halves of the bracket hold seven entries each.
        for (half in listOf(R.id.rvTreeLeft, R.id.rvTreeRight)) assertEquals(7, battle.findViewById<RecyclerView>(half).adapter?.itemCount)
    }

    @Test
    fun aColoringChallengesFilesAreDownloadedWhereItsFilterReadsThem() {
        // With the host up, every file's body is its own URL.
        hostUp = true
        openCamera("coloring_1").awaitPackage("coloring_1")
        val host = "https://raw.githubusercontent.com/example-org/Coloring_Data/quiz-challenge/coloring/"
        val files = listOf("thumbnail/cat_thumbnail.png", "foreground/cat_foreground.png", "bucket/cat_red.png", "bucket/cat_blue.png")
        // The host keeps files flat: the local folder is dropped from each URL, e.g.
        // thumbnail/cat_thumbnail.png is fetched as host plus cat_thumbnail.png. The requests must
        // also come in this order.
        assertEquals(files.map { host + it.substringAfter('/') }, asked)
        // Each file is saved under its folder in media/animals/1 and holds the URL it was fetched
        // from.
        for (file in files) assertEquals(host + file.substringAfter('/'), File(app.filesDir, "media/animals/1/$file").readText())
    }

    @Test
    fun aColoringFileThatTheHostAnswersWithAnErrorIsNotSaved() {
        // The real HttpDownloadApi runs on a client whose interceptor answers every request with
        // 404, so no network is reached.
        val notFound = OkHttpClient.Builder().addInterceptor {
            Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(404).message("Not Found").body("Not Found".toResponseBody()).build()
        }.build()
        openCamera("coloring_1", HttpDownloadApi(notFound)).awaitPackage("coloring_1")
        assertFalse(File(app.filesDir, "media/animals/1/thumbnail/cat_thumbnail.png").exists())
    }

    @Test
    fun headTiltsInFrontOfTheCameraAnswerTheRoundAndScoreIt() {
        val camera = openCamera()
        val b = camera.binding
        // recordingStarts begins a round, so the head tilts that follow count as answers.
        b.camera.recordingStarts()
        settle()
        // Two tilts, to one side and then the other, each followed by a return to level.
        for (tilt in listOf(30f, 0f, -30f, 0f)) b.camera.preview(tilt)
        // The two answers of this round score 40, and the result group then shows.
        assertEquals("40", b.quizFilterView.findViewById<TextView>(R.id.tvScore).text)
        assertTrue(b.quizFilterView.findViewById<View>(R.id.groupResult).isVisible)
    }

    @Test
    fun theCaptureButtonRecordsAndTheTakenVideoGoesToItsPreview() {
        val camera = openCamera()
        val b = camera.binding
        // After imgSound is clicked the camera must record video with 320000 bps audio.
        b.linearLayoutMain.imgSound.performClick()
        assertEquals(Mode.VIDEO, b.camera.mode)
        assertEquals(320000, b.camera.audioBitRate)
        b.camera.recordingStarts()
        settle()
        // The shared view model goes from recording back to idle once the video is taken.
        assertEquals(RecordingState, camera.homeViewModel.recordState.value)
        val file = File(app.cacheDir, "temp_video.mp4")
        b.camera.videoTaken(file)
        settle()
        assertEquals(IdleState, camera.homeViewModel.recordState.value)
        val nav = scenario.navController()
        // The taken file and the package in use travel to the preview as navigation arguments.
        assertEquals(R.id.previewRecordedVideo, nav.currentDestination?.id)
        val args = PreviewRecordedVideoArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)
        assertEquals(file.path, args.previewPath)
        // song_2 is the package the camera opens on when it gets no id.
        assertEquals("song_2", args.quizPackageId)
    }

    @Test
    fun flipTurnsTheCameraAndBackLeavesIt() {
        val b = openCamera().binding
        // soundFirst switches the camera's facing, which must then be BACK.
        b.linearLayoutMain.soundFirst.performClick()
        assertEquals(Facing.BACK, b.camera.facing)
        // System back from the camera returns to home.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        settle()
        assertEquals(R.id.homeFragment, scenario.navController().currentDestination?.id)
    }

    @Test
    fun aPackagePickedInTheListComesBackToTheCamera() {
        openCamera("math_1")
        // Opened from math_1, the list must have seven tabs and start on tab 1; the test then
        // moves to tab 3, Emoji.
        pick(3, "Emoji") {
            assertEquals(7, it.tabCount)
            assertEquals(1, it.selectedTabPosition)
        }
        val camera = screen<CameraFragment>()
        assertEquals("emoji_1", camera.quizPackage?.id)
        assertEquals(listOf(camera.binding.emojiFilterView), camera.filters.filter { it.isVisible })
    }

    @Test
    fun thePackagePickedWhileAColoringPackagesFilesAreStillComingStaysOnTheCamera() {
        hostUp = true
        openCamera("coloring_1").awaitPackage("coloring_1")
        // Set after the first load, so only the refetch that follows the return from the list is
        // slowed.
        hostDelay = 300
        // The camera's view, built again on return from the list, fetches coloring_1's files again while Battle loads.
        pick(6, "Battle")
        // Waits up to 100 × 50 ms for eight answers: four files from the first load and the same
        // four fetched again.
        repeat(100) { if (answered.get() < 8) Thread.sleep(50) }
        // Leaves time for callbacks of the late coloring downloads, which must not put coloring_1
        // back on the camera.
        Thread.sleep(200)
        settle()
        val camera = screen<CameraFragment>()
        assertEquals("battle_1", camera.quizPackage?.id)
        assertEquals(listOf(camera.binding.battleFilterView), camera.filters.filter { it.isVisible })
    }

    @Test
    fun theRewardedAdTakesTheWatermarkOffTheCameraAndItsClip() {
        val b = openCamera().binding
        val bar = b.linearLayoutMain.flWatermarkBottom
        // Tapping the watermark bar starts the rewarded ad; five seconds let the reward come back.
        bar.performClick()
        settle(5)
        assertFalse(bar.isVisible)
        b.camera.recordingStarts()
        settle()
        b.camera.videoTaken(File(app.cacheDir, "temp_video.mp4"))
        settle()
        // The recorded clip's preview leaves its watermark off too once the reward is earned.
        assertFalse(screen<PreviewRecordedVideo>().binding.flWatermark.isVisible)
    }

    @Test
    fun theHelpIconTellsHowToPlayAndGoesBackToTheOneHome() {
        val camera = openCamera()
        // thirdImage opens HelpDialog as the camera's only child fragment.
        camera.binding.thirdImage.performClick()
        settle()
        val help = camera.childFragmentManager.fragments.single() as HelpDialog
        val button = help.requireView().findViewById<TextView>(R.id.btnPositive)
        assertEquals(app.getString(R.string.how_to_play), help.requireView().findViewById<TextView>(R.id.tvTitle).text)
        assertEquals(app.getString(R.string.i_got_it), button.text)
        // The positive button leaves the camera for home rather than just closing the dialog.
        button.performClick()
        settle()
        val nav = scenario.navController()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        // The one home, where the app started it: no camera and no second home under it.
        assertEquals(R.id.splash, nav.previousBackStackEntry?.destination?.id)
    }
}
