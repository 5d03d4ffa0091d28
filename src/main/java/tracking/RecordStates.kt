package tracking

import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoRecordState

/** The quiz camera's record states: no video being taken, or one being taken (the round runs). */
object IdleState : VideoRecordState

object RecordingState : VideoRecordState

typealias TrackingScreen = app.analytics.TrackingScreen

/** Buckets of a recording's length in seconds, as the stop event reports it. */
enum class RecordTimeRange(val range: LongRange, val label: String) {
    /**
     * Whole seconds with no gaps from 0 up: 15 falls in UNDER_30, labelled "15-30s".
     */
    UNDER_15(0L..14L, "0-15s"), UNDER_30(15L..29L, "15-30s"), UNDER_60(30L..59L, "30-60s"), LONGER(60L..Long.MAX_VALUE, "60s+");

    companion object {
        /**
         * Negative seconds match no range and return null.
         */
        fun find(seconds: Long) = entries.firstOrNull { seconds in it.range }
    }
}
