package app.data

import kotlinx.coroutines.CoroutineDispatcher

object SessionContextFactory : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * fileCache is passed third and dispatcher last. Only fileCache may be null.
     */
    override fun invoke(
        videoAsset: Any?,
        player: Any?,
        dispatcher: Any?,
        fileCache: Any?
    ) = VideoProgressTracker(
        videoAsset as VideoAsset,
        player as VideoPlayer,
        fileCache as FileCache?,
        dispatcher as CoroutineDispatcher
    )

}
