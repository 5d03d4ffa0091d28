package app.record

/** The orientation a round is recorded in (HomeViewModel.recordOrientation): the time-warp scan's. */
typealias RecordOrientation = app.camera2.Orientation
