package model

/** Whether a tilt has picked an answer that is not yet committed. */
enum class SelectState { UNSELECT, SELECT }

/** The coloring round: buckets answer taps only while PLAYING. */
enum class GameState { IDLE, PLAYING, FINISHED }
