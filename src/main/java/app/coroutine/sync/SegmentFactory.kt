/*
 * Lambda that builds a SemaphoreSegment from an id and optional previous segment, passing 0 third.
 */
package app.coroutine.sync

import kotlinx.coroutines.sync.SemaphoreSegment

val SEGMENT_FACTORY = { id: Long, prev: SemaphoreSegment? ->
	SemaphoreSegment(id, prev, 0)
}
