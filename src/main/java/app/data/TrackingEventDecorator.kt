/*
 * Wraps a SessionListener and forwards each overridden call unchanged to it; the HttpRequestBody
 * passed as config is kept but not read here.
 */
package app.data

import network.HttpRequestBody

class TrackingEventDecorator(
    val config: HttpRequestBody,
    val eventTracker: SessionListener
) : SessionListener {

    /**
     * run makes eventTracker the receiver, so this member extension on Event dispatches to the
     * wrapped listener rather than recursing.
     */
    override fun Event.withSession(): Event {
        return eventTracker.run { withSession() }
    }

    override fun Event.withDevice(): Event {
        return eventTracker.run { withDevice() }
    }

    override fun logEvent(type: String, location: String) {
        eventTracker.logEvent(type, location)
    }

    override fun Session.withUser(): Session {
        return eventTracker.run { withUser() }
    }

    override fun Event.withAppInfo(): Event {
        return eventTracker.run { withAppInfo() }
    }

    override fun ClientInfo.withClientInfo(): ClientInfo {
        return eventTracker.run { withClientInfo() }
    }

    override fun trackEvent(event: Event) {
        eventTracker.trackEvent(event)
    }
}
