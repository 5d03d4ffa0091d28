/*
 * Defers a dispatch: running it hands the stored sink to the stored dispatcher, whatever its type
 * value is.
 */
package callback;

import dispatch.AdEventDispatcher;

import events.AdEventSink;

public final class DispatchRunnable implements Runnable {

	public final AdEventDispatcher dispatcher;
	public final AdEventSink sink;
	public final int type;

	public DispatchRunnable(final AdEventDispatcher dispatcher,
							final AdEventSink sink, final int n) {
		this.type = n;
		this.dispatcher = dispatcher;
		this.sink = sink;
	}

	@Override
	public final void run() {
		// The default branch and case 0 make the same call.
		switch (this.type) {
		default: {
			this.dispatcher.dispatch(this.sink);
			break;
		}
		case 0: {
			this.dispatcher.dispatch(this.sink);
			break;
		}
		}
	}
}
