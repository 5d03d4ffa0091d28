/*
 * Tracks a video asset's file against its expected length and restarts the player on reset.
 * watchVideoLength reads and updates lastLength, job and threshold here.
 */
package app.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

class VideoProgressTracker(
    videoAsset: VideoAsset,
    val player: VideoPlayer,
    videoStorage: FileCache?,
    val coroutineDispatcher: CoroutineDispatcher
) {

    var lastLength = 0L

    var job: Job? = null

    /**
     * A share of totalLength: with 1,000,000 bytes expected, growth above 10,000 bytes between
     * checks triggers reset.
     */
    var threshold = 0.01f

    val videoInfo: Lazy<RandomAccessFileWrapper?>

    val totalLength: Long

    init {
        val fileAccess = TempFileDownloadHelper()
        val infoFactory = RandomAccessFileCreator
        // Lazy, so the file wrapper is created only on the first read of videoInfo.
        videoInfo = lazy { infoFactory(videoAsset, fileAccess, videoStorage) }
        totalLength = videoAsset.expectedLength
    }

    // Restarts the player so that it prepares the asset again.
    fun reset() {
        lastLength = 0L
        job?.cancel()
        job = null
        player.isReloading = true
        player.mediaPlayer?.reset()
        player.prepareDataSource()
        player.mediaPlayer?.prepareAsync()
        val playerListener = player.playerListener
        if (playerListener != null) {
            (playerListener as VideoPlayerController).playbackState.setPlaying(false)
        }
    }
}
