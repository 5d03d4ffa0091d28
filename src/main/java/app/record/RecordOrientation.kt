package app.record

/** The orientation a round is recorded in (HomeViewModel.videoRecordState). */
enum class RecordOrientation { HORIZONTAL, VERTICAL }
