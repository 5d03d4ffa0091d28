// Stand-in for media3's MediaCodecDecoderException (media3 is not served), under its shrunk name.
package lib.codec;

public class CodecError extends Exception {
    public final AdRequestBuilder codecInfo;
    public CodecError(Throwable cause, AdRequestBuilder codecInfo) { super(cause); this.codecInfo = codecInfo; }
}
