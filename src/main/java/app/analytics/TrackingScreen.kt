package app.analytics

/** The source screen of the challenge the user is on, as an event-name suffix; the screens give it several names. */
object TrackingScreen {
    var source = "_trending"
    /**
     * variant and suffix delegate to source, so writing any one of them changes all three.
     */
    var variant by ::source
    var suffix by ::source
}
