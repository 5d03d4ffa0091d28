// Stand-in for media3's Format under its shrunk name (no media3 artifact has it).
package androidx.media3.common;

public final class b_2 {}
