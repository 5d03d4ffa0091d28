// Stand-in for media3's Format (media3 is not served), under its shrunk name.
package androidx.media3.common;

public final class b_2 {}
