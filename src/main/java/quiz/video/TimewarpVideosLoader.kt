package quiz.video

class TimewarpVideosLoader(
    private val owner: TrendingViewModel,
    ) {

    /**
     *  Publishes only the videos of the timewarp package.
     */

    suspend fun load() {
        val videosCall = owner.repository.load()
        val fullVideos = videosCall
        // Keeps only videos whose package id is exactly timewarp.
        val filterPackVideos = fullVideos.filter { it.quizPackageId == "timewarp" }

        owner.videos.value = filterPackVideos
    }
}
