/*
 * Checks rules held by the data models and by the lists' diff callback. Robolectric runs them
 * under a plain Application, so MainApplication's start never happens.
 */
package com.melvalia.filter.quiz.choicegames.effect

import android.app.Application
import android.os.Parcel
import app.media.list.ItemDiffCallback
import com.melvalia.filter.quiz.choicegames.camera.module.data.PaintBucket
import com.melvalia.filter.quiz.choicegames.camera.module.data.Quiz
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoLocal
import model.AnswerState
import model.PainterPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The models need no app start.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelRulesTest {

    @Test
    fun quizAnswerIsCorrectOnlyOnExactMatch() {
        // Only the exact correct answer scores; the other answer and an empty string are both
        // wrong.
        val quiz = Quiz(id = "1", question = "2+2", answerLeft = "4", answerRight = "5", correctAnswer = "4")
        assertEquals(AnswerState.CORRECT, quiz.stateOfAnswer("4"))
        assertEquals(AnswerState.WRONG, quiz.stateOfAnswer("5"))
        assertEquals(AnswerState.WRONG, quiz.stateOfAnswer(""))
    }

    @Test
    fun paintBucketPositionIgnoresCaseAndFallsBackToTopLeft() {
        // A lowercase name maps to its enum value, and an unknown name falls back to TOP_LEFT.
        assertEquals(PainterPosition.RIGHT_2, PaintBucket(0, "#ff0000", "a.png", "right_2").toPainterPosition())
        assertEquals(PainterPosition.TOP_LEFT, PaintBucket(0, "#ff0000", "a.png", "nowhere").toPainterPosition())
    }

    @Test
    fun videoNamesComeFromTypeAndUrl() {
        val music = Video(id = "v1", videoUrl = "music/pop_hits.mp4", type = "Music", quizPackageId = "pop_hits")
        // The expected names show the rule: pop_hits under Music gives "Pop hits", and the video
        // name is the URL's last segment without its extension.
        assertEquals("Pop hits", music.quizPackageName)
        assertEquals("pop_hits", music.videoName)
        val math = Video(id = "v2", videoUrl = "clip", type = "Math", quizPackageId = "math_add")
        // Under Math, math_add loses its type word and keeps a leading space; "clip", having no
        // folder or extension, names itself.
        assertEquals(" add", math.quizPackageName)
        assertEquals("clip", math.videoName)
    }

    @Test
    fun videoSurvivesParcelRoundTrip() {
        val video = Video("v1", "a/b.mp4", "a/b.jpg", "caption", "credit", "#tag", "12", "Emoji", "emoji_1")
        val parcel = Parcel.obtain()
        video.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0)
        assertEquals(video, Video.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun theLocalVideoAndQuizPackageListsDiffTheirOwnItems() {
        // Two local videos with the same fields are the same item, and packages that differ by id
        // differ in content.
        assertTrue(ItemDiffCallback<VideoLocal>(1).areItemsTheSame(VideoLocal("a.mp4", 1), VideoLocal("a.mp4", 1)))
        assertFalse(ItemDiffCallback<QuizPackage>(2).areContentsTheSame(QuizPackage(id = "math_1"), QuizPackage(id = "math_2")))
    }
}
