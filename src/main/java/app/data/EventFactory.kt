/*
 * Function object that builds a new TrackingEventRecord from a callback and logger per call;
 * FACTORY shares one instance.
 */
package app.data

import kotlin.jvm.internal.Lambda

internal class EventFactory : Lambda<TrackingEventRecord>(2), (TrackingCallback, RequestLogger) -> TrackingEventRecord {
  override fun invoke(callback: TrackingCallback, logger: RequestLogger): TrackingEventRecord =
      TrackingEventRecord(callback, logger)

  companion object {
    val FACTORY = EventFactory()
  }
}
