/*
 * Receives render-position messages from a codec adapter on its own Handler and forwards them to
 * the owning renderer. The constructor creates the handler around this callback and registers both
 * with the adapter. Positions then arrive through handleMessage, which rebuilds the 64-bit value
 * and passes it to onRenderedPosition.
 */
package app.video;

import android.os.Handler;
import android.os.Message;

import app.dispatch.RenderError;

import lib.codec.CodecAdapter;
import lib.util.Util;

public final class HandlerCallback implements Handler.Callback {
    public final Handler handler;
    public final AdEngineCallback2 owner;

    public HandlerCallback(AdEngineCallback2 owner, CodecAdapter adapter) {
        this.owner = owner;
        this.handler = Util.createHandler(this);
        adapter.setFrameCallback(this, this.handler);
    }

    public final void onRenderedPosition(long renderedPosition) {
        // Callbacks are ignored when the owner no longer holds this listener or when they arrive
        // after the codec is gone.
        if (this == this.owner.frameRenderedListener) {
            if (this.owner.codec == null) {
                return;
            }
            // Long.MAX_VALUE marks the end of output rather than a real frame position.
            if (renderedPosition == Long.MAX_VALUE) {
                this.owner.outputStreamEnded = true;
                return;
            }
            try {
                this.owner.updateOutputFormat(renderedPosition);
                this.owner.notifyVideoSize(this.owner.videoSize);
                this.owner.counters.renderedFrames++;
                this.owner.notifyFrameRendered();
                this.owner.onFrameProcessed(renderedPosition);
            } catch (RenderError exception) {
                this.owner.pendingError = exception;
            }
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        // arg1 and arg2 carry the high and low 32 bits of the position.
        int high = message.arg1;
        int low = message.arg2;
        int level = Util.LEVEL;
        // Masking each half stops a negative int from sign-extending. For example, arg1 = 1 and
        // arg2 = -1 give 0x1FFFFFFFF, not -1.
        onRenderedPosition((long) low & 0xffffffffL | ((long) high & 0xffffffffL) << 32);
        return true;
    }
}
