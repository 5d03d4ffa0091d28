// Stand-in for media3's MediaCodecInfo (media3 is not served), under its shrunk name.
package lib.codec;

public final class AdRequestBuilder {}
