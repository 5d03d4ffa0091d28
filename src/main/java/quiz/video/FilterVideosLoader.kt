package quiz.video

class FilterVideosLoader(
    private val owner: TrendingViewModel,
    private val quizPackageId: String,
) {

    /**
     * Publishes all videos except those of [quizPackageId] and the timewarp package.
     */

    suspend fun load() {
        val videosCall = owner.repository.load()
        val fullVideos = videosCall

        // Removes this package and timewarp; an empty result is still published.
        val filterPackVideos =
            fullVideos.filter { it.quizPackageId != quizPackageId && it.quizPackageId != "timewarp" }

        owner.videos.value = filterPackVideos
    }

}
