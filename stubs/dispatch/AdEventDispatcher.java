// Stand-in for an ad SDK's event dispatcher (callback.DispatchRunnable hands it a sink).
package dispatch;

import events.AdEventSink;

public interface AdEventDispatcher { void dispatch(AdEventSink sink); }
