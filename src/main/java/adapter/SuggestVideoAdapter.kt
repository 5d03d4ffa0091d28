package adapter

/** The share screen's suggested videos: the video cards of the trending grid. */
typealias SuggestVideoAdapter = app.media.list.VideoAdapter
