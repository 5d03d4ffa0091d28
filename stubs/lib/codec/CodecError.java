// Stand-in for media3's MediaCodecDecoderException under its shrunk name (no media3 artifact has it).
package lib.codec;

public class CodecError extends Exception {
    public final AdRequestBuilder codecInfo;
    public CodecError(Throwable cause, AdRequestBuilder codecInfo) { super(cause); this.codecInfo = codecInfo; }
}
