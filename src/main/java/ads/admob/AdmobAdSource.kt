package ads.admob

/** The AdMob ad sources a loaded native ad is told apart by. */
enum class AdmobAdSource(val adSourceId: String) {
    /**
     * The ids are kept as strings because they exceed the range of Long.
     */
    FIRST("10568273599589928883"),
    SECOND("11198165126854996598"),
}
