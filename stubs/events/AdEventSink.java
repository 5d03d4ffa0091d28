// Stand-in for an ad SDK's event sink, the receiver dispatch.AdEventDispatcher dispatches to.
package events;

public interface AdEventSink {}
