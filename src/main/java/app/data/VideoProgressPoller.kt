/*
 * Holds an optional listener, a progress source, a dispatcher that defaults to Main, and a
 * replaceable job.
 */
package app.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class VideoProgressPoller(
    val listener: PlayerListener?,
    val videoProgress: VideoProgress,
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    var job: Job? = null

}
