package app.data

import kotlinx.coroutines.CoroutineDispatcher

object SessionContextFactory : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * fileCache is passed third and d last. Only fileCache may be null.
     */
    override fun invoke(
        va: Any?,
        l: Any?,
        d: Any?,
        fileCache: Any?
    ) = VideoProgressTracker(
        va as VideoAsset,
        l as VideoPlayer,
        fileCache as FileCache?,
        d as CoroutineDispatcher
    )

}
