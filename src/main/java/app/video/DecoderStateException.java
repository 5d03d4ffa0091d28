/*
 * Codec error that carries an IllegalStateException together with the request builder passed to
 * the CodecError base.
 */
package app.video;

import lib.codec.AdRequestBuilder;
import lib.codec.CodecError;

public final class DecoderStateException extends CodecError {
    public DecoderStateException(IllegalStateException exception, AdRequestBuilder requestBuilder) {
        super(exception, requestBuilder);
    }
}
