/*
 * Robolectric tests of the camera filter games, each run in a bare themed Activity. Koin serves a
 * CameraHelper backed by the test's config map, and a FileManager. A test shows a filter view with
 * a QuizPackage and turns recording on through onRecordStateChanged. It then feeds head tilts in
 * degrees, either straight to onScoreUpdated or as camera frames through a QuizFrameProcessor on a
 * separate thread. The main looper is idled after each step so posted UI work has landed before
 * the assertions. startKoin in setUp is paired with stopKoin in tearDown, because Koin cannot be
 * started twice.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.widget

import adapter.TreeNodeAdapter
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.face.FaceEffectManager
import app.face.RotationTracker
import app.quiz.view.BaseFilterView
import camera.FrameHost
import camera.QuizFrameProcessor
import com.google.mlkit.vision.facemesh.FaceMeshDetection
import com.melvalia.filter.quiz.choicegames.camera.R
import com.melvalia.filter.quiz.choicegames.camera.module.data.FillChallenge
import com.melvalia.filter.quiz.choicegames.camera.module.data.PaintBucket
import com.melvalia.filter.quiz.choicegames.camera.module.data.Quiz
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage
import com.otaliastudios.cameraview.CameraDevice
import com.otaliastudios.cameraview.controls.Facing
import helpers.CameraHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.FileManager
import tracking.IdleState
import tracking.RecordingState
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

// The filter games' rules run in a plain activity, without the app's start.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterGamesTest {
    /**
     * Whatever a test puts here is what CameraHelper returns for that key; an unset key reads as
     * an empty string through orEmpty.
     */
    private val config = HashMap<String, String>()
    /**
     * A single worker thread, so frames are processed one at a time and off the main thread.
     */
    private val frameThread = Executors.newSingleThreadExecutor()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                single { CameraHelper { config[it].orEmpty() } }
                single { FileManager(RuntimeEnvironment.getApplication()) }
            })
        }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set before any filter view is built, so views created on this activity take the app's
        // theme.
        activity.setTheme(com.melvalia.filter.quiz.choicegames.effect.R.style.Theme_App)
    }

    @After
    fun tearDown() {
        stopKoin()
        frameThread.shutdown()
        // Resets the faces that FaceMeshDetection reports; as shared static state they would
        // otherwise carry into the next test.
        FaceMeshDetection.faces = emptyList()
    }

    /**
     * Shows the view, then loads a package of the given type and quizzes, with the id defaulting
     * to "p". It idles so the view's posted setup has run. The same view is returned, so a test
     * can show it again.
     */
    private fun <T : BaseFilterView> shown(view: T, type: String, vararg quizzes: Quiz, id: String = "p") = view.also {
        activity.setContentView(it)
        it.update(QuizPackage(id = id, type = type, quizzes = quizzes.toList()))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * For example, quiz("4", "5", "4") asks "4 or 5?" with the left answer correct, under the id
     * "45".
     */
    private fun quiz(left: String, right: String, correct: String) = Quiz(left + right, "$left or $right?", left, right, correct)

    /**
     * The resource id a drawable was created from, as Robolectric's shadow records it.
     */
    private fun resId(drawable: Drawable?) = shadowOf(drawable).createdFromResId

    /**
     * A processor whose host is this view, with the given lens facing and fresh face-effect and
     * rotation helpers.
     */
    private fun processor(view: BaseFilterView, lens: Facing) = QuizFrameProcessor(object : FrameHost {
        override val lazyFaceEffectManager = lazy { FaceEffectManager(activity) }
        override val lazyTracker = lazy { RotationTracker() }
        override val facing = lens
        override val filterView = view
    })

    // One camera frame whose face (none when null) leans by `degrees`, through CameraView's processor on a frame thread.
    private fun QuizFrameProcessor.frame(degrees: Float?) {
        val frame = CameraDevice.frame(degrees)
        // get() blocks until the frame thread is done. The frame is therefore released only after
        // processing, and the idle that follows runs whatever processing posted to the main
        // thread.
        frameThread.submit { process(frame) }.get()
        frame.release()
        idle()
    }

    @Test
    fun headTiltsAnswerAQuizRoundAndScoreIt() {
        val view = shown(QuizFilterView(activity, null), "Music", quiz("4", "5", "4"), quiz("9", "8", "8"), quiz("1", "2", "2"))
        var finished = -1
        view.setOnFinishListener { finished = it }
        val camera = processor(view, Facing.FRONT)
        // Before recording, a full lean and return leave the first question in place.
        camera.frame(30f)
        camera.frame(0f)
        assertEquals("4 or 5?", view.findViewById<TextView>(R.id.tvQuestion).text)
        view.onRecordStateChanged(RecordingState)
        // Front camera: 30 picks the left 4 (right, 20), and 0 moves on. Then -30 picks the right
        // 8 (right, 40). Neither the no-face frame nor 5 gets past twenty. Finally 35 picks the
        // left 1, which is wrong.
        camera.frame(30f)
        camera.frame(0f)
        camera.frame(-30f)
        camera.frame(null)
        camera.frame(5f)
        camera.frame(35f)
        assertEquals(R.drawable.bg_answer_wrong, resId(view.findViewById<View>(R.id.tvAnswerLeft).background))
        // A lean back under twenty ends the last question, and the round finishes at 40: two right
        // answers out of three, 20 each.
        camera.frame(-10f)
        assertEquals(40, finished)
        assertEquals("40", view.findViewById<TextView>(R.id.tvScore).text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.groupResult).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.groupQuestion).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvTime).visibility)
    }

    @Test
    fun onlyATiltPastTwentyPicksAndTheBackCameraTurnsItsSign() {
        val view = shown(QuizFilterView(activity, null), "Music", quiz("a", "b", "a"), quiz("c", "d", "c"))
        val picks = ArrayList<Int>()
        val commits = ArrayList<Int>()
        view.setOnAnswerCorrectListener { _, score -> picks += score }
        view.setOnAnswerListener { commits += it }
        view.onRecordStateChanged(RecordingState)
        // Exactly ±20 picks nothing; a lean must go past twenty.
        view.onScoreUpdated(20f)
        view.onScoreUpdated(-20f)
        idle()
        assertEquals(emptyList<Int>(), picks)
        // With the back camera, the frame's -21 reaches the view with its sign turned, which picks
        // the correct left answer a.
        val camera = processor(view, Facing.BACK)
        camera.frame(-21f)
        camera.frame(null)
        // Both listeners get the running score: 20 after one right answer. The no-face frame then
        // moves on to the second question.
        assertEquals(listOf(20), picks)
        assertEquals(listOf(20), commits)
        assertEquals("c or d?", view.findViewById<TextView>(R.id.tvQuestion).text)
    }

    @Test
    fun mathQuestionsTimeOutByTheConfiguredCountdown() {
        val quizzes = arrayOf(quiz("3", "4", "4"), quiz("6", "7", "6"))
        val view = shown(QuizFilterView(activity, null), "Math", *quizzes)
        view.onRecordStateChanged(RecordingState)
        // Without enable_count_down_time_for_math_quiz, the countdown stays hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvTime).visibility)
        config["enable_count_down_time_for_math_quiz"] = "true"
        // After the flag is set, the package is shown again and this time the countdown is used.
        shown(view, "Math", *quizzes).onRecordStateChanged(RecordingState)
        val timedOut = ArrayList<Int>()
        var finished = -1
        view.setOnTimeOutQuestionListener { timedOut += it }
        view.setOnFinishListener { finished = it }
        view.onScoreUpdated(0f)
        idle()
        // With no count_down_time_for_math_quiz set, the countdown starts at 6.
        assertEquals("6", view.findViewById<TextView>(R.id.tvTime).text)
        // Six seconds of looper time run out the first question: the timeout listener gets the
        // score 0, and the second question shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        view.onScoreUpdated(0f)
        idle()
        assertEquals(listOf(0), timedOut)
        assertEquals("6 or 7?", view.findViewById<TextView>(R.id.tvQuestion).text)
        // refreshTimer applies a 2000 setting, and a 3-second wait outlasts it, ending the round
        // at score 0.
        config["count_down_time_for_math_quiz"] = "2000"
        view.refreshTimer()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        view.onScoreUpdated(0f)
        idle()
        assertEquals(0, finished)
        // The round has ended: later updates neither time out nor finish it again, and the result hides the countdown.
        val timeOuts = timedOut.size
        finished = -1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        view.onScoreUpdated(0f)
        idle()
        assertEquals(-1, finished)
        assertEquals(timeOuts, timedOut.size)
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvTime).visibility)
    }

    @Test
    fun spellingLeansTheWordsChecksEachPickAndEndsOnTheScore() {
        val view = shown(SpellingFilterView(activity, null), "Spelling", quiz("cat", "kat", "cat"), quiz("dok", "dog", "dog"))
        val finished = ArrayList<Int>()
        view.setOnFinishListener { finished += it }
        val left = view.findViewById<TextView>(R.id.tvAnswerLeft)
        val check = view.findViewById<ImageView>(R.id.ivCheckRight)
        // Before recording, a 24° lean still tilts the left word to -20° but answers nothing.
        view.onScoreUpdated(24f)
        idle()
        assertEquals(-20f, left.rotation)
        view.onRecordStateChanged(RecordingState)
        // 24 picks cat (correct), 0 moves to the second quiz, and -24 picks dog (correct). That
        // shows the second picture and a check mark, and the left word stands straight again.
        for (tilt in listOf(24f, 0f, -24f)) view.onScoreUpdated(tilt)
        idle()
        assertEquals(R.drawable.image2, resId(view.findViewById<ImageView>(R.id.ivPicture).drawable))
        assertEquals(R.drawable.ic_check, resId(check.drawable))
        assertEquals(0f, left.rotation)
        // The return after the last pick hides the check and ends the round at 40: two right
        // answers, 20 each.
        view.onScoreUpdated(0f)
        idle()
        assertEquals(View.GONE, check.visibility)
        // The round's end shows its score and takes no more answers.
        assertEquals("40", view.findViewById<TextView>(R.id.tvScore).text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.clScore).visibility)
        for (tilt in listOf(-24f, 0f)) view.onScoreUpdated(tilt)
        idle()
        // The finish listener fired only once, although more tilts came after the end.
        assertEquals(listOf(40), finished)
    }

    @Test
    fun swipeFiltersScoreEmojiTwentyAndLogoTenPerRightAnswer() {
        // Both views go through the same steps; only the points per right answer and the id of the
        // right-answer view differ.
        for ((view, points) in listOf(EmojiFilterView(activity, null) to 20, LogoFilterView(activity, null) to 10)) {
            shown(view, "Emoji", quiz("1f600_1f601", "1f602_1f603", "1f600_1f601"), quiz("1f604_1f605", "1f606_1f607", "1f604_1f605"))
            var finished = -1
            view.setOnFinishListener { finished = it }
            // Tilts before recording must not finish the round.
            for (tilt in listOf(25f, 0f)) view.onScoreUpdated(tilt)
            idle()
            assertEquals(-1, finished)
            view.onRecordStateChanged(RecordingState)
            idle()
            // 25 picks the correct left answer and 0 moves on. Then -25 picks the wrong right
            // answer, which gets the red stroke.
            for (tilt in listOf(25f, 0f, -25f)) view.onScoreUpdated(tilt)
            idle()
            val right = view.findViewById<View>(if (points == 20) R.id.llAnswerRight else R.id.ivAnswerRight)
            assertEquals(R.drawable.rondede_stroke_4_red, resId(right.background))
            view.onScoreUpdated(0f)
            idle()
            // One right answer scores 20 on the emoji view and 10 on the logo view.
            assertEquals(points, finished)
            assertEquals("$points", view.findViewById<TextView>(R.id.tvScore).text)
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.groupResult).visibility)
        }
    }

    @Test
    fun battleWinnersMoveUpTheBracketToTheChampion() {
        // IdleState comes before the package and RecordingState after it. The leans 25, -25 and
        // 25, each followed by a return, pick left, right and left.
        val view = BattleFilterView(activity, null).apply { onRecordStateChanged(IdleState) }
        shown(view, "Battle", quiz("a.png", "b.png", ""), quiz("c.png", "d.png", ""), id = "battle_2")
        view.onRecordStateChanged(RecordingState)
        for (tilt in listOf(25f, 0f, -25f, 0f, 25f, 0f)) view.onScoreUpdated(tilt)
        idle()
        val tree = view.findViewById<RecyclerView>(R.id.rvTreeLeft).adapter as TreeNodeAdapter
        // From index 3 the nodes hold the winners: a over b, d over c, then a over d.
        assertEquals(listOf("a.png", "d.png", "a.png"), tree.graph!!.nodes.drop(3).take(3).map { it.data })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cvResult).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.cvLeft).visibility)
    }

    @Test
    fun coloringChecksTheBucketOrderAgainstTheAcceptedAnswers() {
        // Bucket 0 is red and bucket 1 is blue. The win below taps brush_right_2 and then
        // brush_top_1, which matches the one accepted answer "1,0".
        val challenge = FillChallenge(7, "cats", "t.png", "f.png",
            listOf(PaintBucket(0, "#FF0000", "red.png", "top_left"), PaintBucket(1, "#0000FF", "blue.png", "right_2")), listOf("1,0"))
        val colors = challenge.buckets.map { Color.parseColor(it.hexColor) }
        // Each bucket's picture is a 4×4 bitmap of its colour, written under filesDir at
        // media/<name>/<id>/bucket/<background>.
        val dir = File(activity.filesDir, "media/cats/7/bucket").apply { mkdirs() }
        for ((bucket, color) in challenge.buckets.zip(colors)) File(dir, bucket.background).outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        for ((order, result) in listOf(listOf(R.id.brush_right_2, R.id.brush_top_1) to R.string.coloring_win,
                listOf(R.id.brush_top_1, R.id.brush_right_2) to R.string.coloring_lose)) {
            // A fresh view for each order, so the first order's taps don't reach the second.
            val view = ColoringChallengeFilter(activity, null)
            activity.setContentView(view)
            view.update(QuizPackage(type = "Coloring", fillChallenge = challenge))
            // One tap before recording starts.
            view.findViewById<View>(order[0]).performClick()
            view.onRecordStateChanged(RecordingState)
            order.forEach { view.findViewById<View>(it).performClick() }
            val tv = view.findViewById<TextView>(R.id.tvResult)
            assertEquals(activity.getString(result), tv.text)
            assertEquals(View.VISIBLE, tv.visibility)
            // Each tapped bucket's fill takes the canvas's square and shows its bucket's picture.
            val fills = (0..1).map { view.findViewById<ViewGroup>(R.id.canvas).getChildAt(it) as ImageView }
            // Waits up to 50 rounds of 50 ms, idling each time, until both fills hold a loaded
            // bitmap.
            repeat(50) { if (fills.any { it.drawable !is BitmapDrawable }) { Thread.sleep(50); idle() } }
            assertTrue(fills.all { it.width > 0 && it.width == it.height })
            // Each fill's pixel (0, 0) is one bucket colour, and both colours appear.
            assertEquals(colors.toSet(), fills.map { (it.drawable as BitmapDrawable).bitmap.getPixel(0, 0) }.toSet())
        }
    }

    @Test
    fun strokedTextPadsForItsStrokeOnce() {
        // A strokeWidth of 6 pads the start by half of it, 3, and measuring a second time does not
        // add it again.
        val text = StrokedTextView(activity, null).apply { strokeWidth = 6f }
        repeat(2) { text.measure(0, 0) }
        assertEquals(3, text.paddingStart)
    }
}
