// Stand-in for media3's MediaCodecVideoRenderer (media3 is not served), under its shrunk name.
package app.video;

public class AdEngineCallback2 {}
