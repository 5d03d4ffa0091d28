package tracking

import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoRecordState

/** The quiz camera's record states: no video being taken, or one being taken (the round runs). */
object IdleState : VideoRecordState

object RecordingState : VideoRecordState
