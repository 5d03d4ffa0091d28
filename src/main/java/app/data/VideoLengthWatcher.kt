package app.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun VideoProgressTracker.watchVideoLength() {
    job = CoroutineScope(coroutineDispatcher).launch {
        // Checks every 1.5 s. With totalLength 1,000,000 and threshold 0.01, growth of more than
        // 10,000 bytes triggers a reset.
        delay(1500)

        val length = videoInfo.value?.file?.length() ?: 0L

        when {
            length == totalLength -> {
                reset()
            }

            // restart when the file grew by more than the threshold share since the last check
            (length - lastLength).toFloat() / totalLength > threshold -> {
                reset()
            }

            else -> {
                lastLength = length
                watchVideoLength()
            }
        }
    }
}
