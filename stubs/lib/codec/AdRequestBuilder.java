// Stand-in for media3's MediaCodecInfo under its shrunk name (no media3 artifact has it).
package lib.codec;

public final class AdRequestBuilder {}
