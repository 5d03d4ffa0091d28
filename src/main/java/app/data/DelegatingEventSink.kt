/*
 * Turns success and failure results into tracked events, wrapping each message with this sink's
 * adId, location and metadata. EventTracker members are forwarded to delegate.
 */
package app.data

import app.privacy.EventMetadata

class DelegatingEventSink(
    val adId: String?,
    val location: String,
    val metadata: EventMetadata?,
    val delegate: EventTracker) : ResultCallback, EventTracker by delegate
{

    override fun onFailure(message: String) {
        track(ErrorEvent(AssetType.FAILURE, message, adId, location, metadata))
    }

    override fun onSuccess(message: String) {
        track(ImpressionAdSuccess(AssetType.SUCCESS, message, adId, location, metadata))
    }

}
