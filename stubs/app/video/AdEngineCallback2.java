// Stand-in for media3's MediaCodecVideoRenderer under its shrunk name (no media3 artifact has it).
package app.video;

public class AdEngineCallback2 {}
