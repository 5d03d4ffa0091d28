package tracking

/** The suffix of the trending tab last shown ("_trending", "_music"...), which later events carry. */
object SourceTracker {
    var source = ""
}
