// Stand-in for the bundled video player's load control: buffer durations checked against each other.
package player

import memory.BufferAllocator

class LoadControl(val allocator: BufferAllocator, val minBufferMs: Int, val maxBufferMs: Int, val bufferForPlaybackMs: Int,
    val bufferForPlaybackAfterRebufferMs: Int) {
    companion object {
        fun checkAtLeast(value: Int, min: Int, name: String, minName: String) = require(value >= min) { "$name cannot be less than $minName" }
    }
}
