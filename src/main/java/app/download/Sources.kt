package app.download

import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage
import com.melvalia.filter.quiz.choicegames.effect.data.model.Sound
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video

/** The remote-config lists the repositories load: recommended videos, quiz packages, and sounds. */
interface VideoSource {
    /**
     * Each load returns the whole list directly, not as a stream.
     */
    fun load(): List<Video>
}

interface QuizPackageSource {
    fun load(): List<QuizPackage>
}

interface SoundSource {
    fun load(): List<Sound>
}
