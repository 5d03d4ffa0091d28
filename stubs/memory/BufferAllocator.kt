// Stand-in for the bundled video player's buffer allocator.
package memory

class BufferAllocator(val trimOnReset: Int, val segmentSize: Int)
