/*
 * Builds a fresh LoadControl on each invoke after running ordering checks on its durations;
 * LOAD_CONTROL_FACTORY gives callers one shared instance.
 */
package app.data

import kotlin.jvm.internal.Lambda
import memory.BufferAllocator
import player.LoadControl

/** Creates a [LoadControl] with fixed buffer durations. */
internal class LoadControlFactory : Lambda<LoadControl>(0), () -> LoadControl {
  override fun invoke(): LoadControl {
    val bufferForPlaybackMs = 500
    val bufferForPlaybackAfterRebufferMs = 500
    val minBufferMs = 500
    val maxBufferMs = 50000

    LoadControl.checkAtLeast(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0")
    LoadControl.checkAtLeast(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0")

    // These checks pair minBufferMs with both playback thresholds and maxBufferMs with
    // minBufferMs; with 500, 500, 500 and 50000, the first value of each pair is at least the
    // second.
    LoadControl.checkAtLeast(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs")
    LoadControl.checkAtLeast(minBufferMs, bufferForPlaybackAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
    LoadControl.checkAtLeast(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs")

    return LoadControl(
        BufferAllocator(1, 0),
        minBufferMs,
        maxBufferMs,
        bufferForPlaybackMs,
        bufferForPlaybackAfterRebufferMs)
  }

  companion object {
    val LOAD_CONTROL_FACTORY = LoadControlFactory()
  }
}
